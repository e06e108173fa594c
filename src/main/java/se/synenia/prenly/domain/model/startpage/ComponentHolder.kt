/*
 * Deserializes one component, with a name from the "component" key and optional params whose
 * values go through AnySerializer.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.AnySerializer

@Serializable
data class ComponentHolder(
    @JvmField @SerialName("component") val name: String = "",
    @JvmField val params: Map<String, @Serializable(with = AnySerializer::class) Any?>? = null
)
