/*
 * Wraps the list of statistics modules as one serializable object.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Statistics(val modules: List<StatisticsModule>)
