package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The app config the content API serves: the root of the parts in this package. Every key has a
 * default, so a config that lacks a part still decodes.
 */
@Serializable
data class AppConfig(
    @SerialName("tab_pages")
    val tabPages: List<TabPage> = emptyList(),
    val auth: Auth? = null,
    val statistics: Statistics? = null,
    val cmp: CmpStorageModel? = null,
    val titles: List<Title> = emptyList(),
    @SerialName("title_groups")
    val titleGroups: List<TitleGroup> = emptyList(),
    val settings: Settings? = null,
    val podcast: PodcastConfiguration? = null,
    @SerialName("push_notifications")
    val pushNotifications: PushNotification? = null,
)
