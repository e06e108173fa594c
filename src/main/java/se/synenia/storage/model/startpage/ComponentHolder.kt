/*
 * Serializable component reference: the JSON key "component" fills name, which defaults to empty,
 * and each params value goes through AnyValueSerializer.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.AnyValueSerializer

@Serializable
data class ComponentHolder(
    @SerialName("component")
    val name: String = "",
    val params: Map<String, @Serializable(with = AnyValueSerializer::class) Any?>? = null
)
