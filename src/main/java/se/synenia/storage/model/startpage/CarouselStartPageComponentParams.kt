package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys give no titles and an issueLimit of 0.
 */
@Serializable
data class CarouselStartPageComponentParams(
    val titles: List<Int> = emptyList(),
    @SerialName("issue_limit") val issueLimit: Int = 0,
)
