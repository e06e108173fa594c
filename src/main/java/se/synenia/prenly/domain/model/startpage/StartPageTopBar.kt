package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.FallbackEnumSerializer

/**
 * Absent keys take these defaults: the bar is shown and the icon is Random.
 */
@Serializable
data class StartPageTopBar (
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("text_color")
    val textColor: String? = null,
    @SerialName("hidden")
    val hidden: Boolean = false,
    @SerialName("user_preferred_title_icon")
    @Serializable(with = UserPreferredTitleIconSerializer::class)
    val userPreferredTitleIcon: UserPreferredTitleIcon = UserPreferredTitleIcon.Random
) {
    @Serializable
    enum class UserPreferredTitleIcon {
        @SerialName("random")
        Random,
        @SerialName("newspaper")
        Newspaper
    }

    /**
     * Passes Random, the same value the property uses when the key is absent.
     */
    object UserPreferredTitleIconSerializer: FallbackEnumSerializer<UserPreferredTitleIcon>(
        UserPreferredTitleIconSerializer::class.java.name,
        UserPreferredTitleIcon.serializer(),
        UserPreferredTitleIcon.Random
    )
}
