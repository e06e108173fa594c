package se.synenia.prenly.domain.model

/** The app config's settings that the settings screen reads. */
data class AppConfigSettings(
    val accountDeleteUrl: String?,
)
