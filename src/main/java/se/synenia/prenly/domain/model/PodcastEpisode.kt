package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate

/** An episode of a podcast channel; [image] and [audio] are paths the API resolves. */
@Serializable
data class PodcastEpisode(
    val id: String,
    val title: String,
    val description: String = "",
    @SerialName("duration_seconds") val durationSeconds: Long = 0,
    @SerialName("publication_date") @Serializable(with = LocalDateSerializer::class) val publicationDate: LocalDate,
    val image: String? = null,
    val audio: String,
    val premium: Boolean = false,
) : java.io.Serializable
