/*
 * Holds the settings for a start-page component with an optional primary and secondary component,
 * two spacing values and a list of group type strings, read from snake_case JSON keys.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, leaving the components
 * null, both spacings 0 and the group types empty.
 */
@Serializable
data class TitleGroupStartPageComponentParams(
    @SerialName("primary_component") val primaryComponent: ComponentHolder? = null,
    @SerialName("secondary_component") val secondaryComponent: ComponentHolder? = null,
    @SerialName("internal_spacing") val internalSpacing: Int = 0,
    @SerialName("external_spacing") val externalSpacing: Int = 0,
    @SerialName("group_types") val groupTypes: List<String> = listOf()
)
