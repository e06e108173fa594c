/*
 * Serializable set of four string lists, one per purpose key; every key is required, having no
 * default.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class FeatureByPurpose(
    val necessary: List<String>,
    val functional: List<String>,
    val analytical: List<String>,
    val marketing: List<String>,
)
