package se.synenia.media.reader.screens.podcastdetails

/** The channel a details screen shows, as the browser had it. */
data class PodcastDetailsArgs(
    val slug: String,
    val title: String,
    val publication: String,
    val description: String,
    val imageUrl: String,
    val showPremiumLabel: Boolean,
) : java.io.Serializable
