/*
 * Carries optional primary and secondary color strings decoded from snake_case JSON keys, and is
 * also Java-serializable.
 */
package se.synenia.prenly.domain.model

import android.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SectionMeta (
    @SerialName("primary_color")   var primaryColor  : String? = null,
    @SerialName("secondary_color") var secondaryColor: String? = null,
) : java.io.Serializable
{
    companion object
    {
        // Opaque gray and opaque black as packed ARGB ints, since Color.rgb sets alpha to 255.
        val DEFAULT_PRIMARY_COLOR: Int = Color.rgb(85, 85, 85)
        val DEFAULT_SECONDARY_COLOR: Int = Color.rgb(0, 0, 0)
    }
}
