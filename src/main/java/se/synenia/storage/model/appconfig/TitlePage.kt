/*
 * Serializable title page switch; a missing "enabled" key decodes as false.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class TitlePage(val enabled: Boolean = false)
