/*
 * Holds deserialized settings for a title-group start page component: two spacings, group types
 * stored as raw strings, and optional primary and secondary nested components.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.prenly.domain.model.TitleGroup

/**
 * Absent JSON keys take the defaults below: zero spacing, no group types, null components.
 */
@Serializable
data class TitleGroupStartPageComponentParams(
    @SerialName(value = "internal_spacing")
    val internalSpacing: Int = 0,

    @SerialName(value = "external_spacing")
    val externalSpacing: Int = 0,

    @SerialName(value = "group_types")
    val _groupTypes: List<String> = emptyList(),

    @JvmField
    @SerialName(value = "primary_component")
    val primaryComponent: ComponentHolder? = null,

    @JvmField
    @SerialName(value = "secondary_component")
    val secondaryComponent: ComponentHolder? = null,
) {
    /**
     * Recomputed on every access by passing each stored string to fromString, so an empty list
     * yields an empty result.
     */
    val groupTypes: List<TitleGroup.GroupType>
        get() = _groupTypes.map { TitleGroup.GroupType.fromString(it) }
}
