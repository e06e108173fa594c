/*
 * Singleton statistics module whose type reuses the UNKNOWN id from the type enum.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data object UnknownStatisticsModule : StatisticsModule {
    override val type: String = StatisticsModuleTypeNew.UNKNOWN.id
}
