package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A title as the start page shows it; a missing colour decodes to null. */
@Serializable
data class StartPageTitle(
    @SerialName("background_color")
    val backgroundColor: String? = null
)
