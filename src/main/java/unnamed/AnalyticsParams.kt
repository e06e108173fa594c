/*
 * Each statistics event has a params class whose applyTo writes it into an EventBuilder. Target
 * says what the event is about, label and value carry text such as a title, URL or duration, and
 * put adds extra properties. ParamsLambda calls applyTo when a builder callback is needed. Ids
 * made of several parts are joined with slashes, from title down to article.
 */
package unnamed

/**
 * The parameters of each statistics event. Each puts its values into the event being built: the
 * label names the thing, the target identifies it, the properties carry the rest.
 */
sealed interface EventParams {
    /**
     * Sets only the builder fields the event uses and leaves the rest as they are, so properties
     * added earlier, such as EventConfigLambda's consents, stay.
     */
    fun applyTo(builder: EventBuilder)
}

/**
 * Writes into the builder's properties map, a HashMap, which keeps a null value under its key.
 */
private fun EventBuilder.put(key: String, value: Any?) {
    properties[key] = value
}

/**
 * A null issueId is written as the text null, so title 12 with no issue gives 12/null.
 */
private fun issueTarget(titleId: Int, issueId: String?) = EventTarget("issue", "$titleId/$issueId")

data class AppOpenParams(val appVersion: String) : EventParams {
    // Only a property is set; target and label stay untouched.
    override fun applyTo(builder: EventBuilder) = builder.put("app_version", appVersion)
}

data class PublicationOpenParams(val titleId: Int, val issueId: String?, val publicationName: String?) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.label = publicationName
        builder.target = issueTarget(titleId, issueId)
    }
}

data class ArticleOpenParams(
    val contextId: String,
    val titleId: Int,
    val issueId: String?,
    val articleId: Int,
    val articleTitle: String?,
) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.eventContext = EventContext(contextId)
        builder.label = articleTitle
        // The article target nests under title and issue: title 3, issue abc and article 7 give
        // 3/abc/7.
        builder.target = EventTarget("article", "$titleId/$issueId/$articleId")
    }
}

data class ArticleViewParams(
    val contextId: String,
    val titleId: Int,
    val issueId: String?,
    val articleId: Int,
    val durationSeconds: Int,
) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.eventContext = EventContext(contextId)
        // The duration goes in as text, so 42 seconds become 42.
        builder.value = durationSeconds.toString()
        builder.target = EventTarget("article", "$titleId/$issueId/$articleId")
    }
}

data class ArticleAudioStartParams(val articleId: Int) : EventParams {
    /**
     * Audio targets use the article id alone, unlike ArticleOpenParams, so the two don't share an
     * id format.
     */
    override fun applyTo(builder: EventBuilder) { builder.target = EventTarget("article", articleId.toString()) }
}

data class ArticleAudioStopParams(val articleId: Int, val durationSeconds: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = EventTarget("article", articleId.toString())
        builder.value = durationSeconds.toString()
    }
}

data class ExternalAudioStartParams(val audioId: String) : EventParams {
    override fun applyTo(builder: EventBuilder) { builder.target = EventTarget("audio", audioId) }
}

data class ExternalAudioStopParams(val audioId: String, val durationSeconds: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = EventTarget("audio", audioId)
        builder.value = durationSeconds.toString()
    }
}

data class PodcastEpisodeStartParams(val channelId: String, val episodeId: String) : EventParams {
    override fun applyTo(builder: EventBuilder) { builder.target = EventTarget("podcast_episode", "$channelId/$episodeId") }
}

data class PodcastEpisodeStopParams(val channelId: String, val episodeId: String, val durationSeconds: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = EventTarget("podcast_episode", "$channelId/$episodeId")
        builder.value = durationSeconds.toString()
    }
}

data class BannerClickParams(val bannerId: String, val url: String?) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = EventTarget("banner", bannerId)
        builder.label = url
    }
}

/**
 * Carries no direction; FavoriteParamsLambda labels the event added or removed.
 */
data class FavoriteChangedParams(val titleId: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) { builder.target = EventTarget("title", titleId.toString()) }
}

data class PushNotificationOpenParams(val notificationId: String) : EventParams {
    override fun applyTo(builder: EventBuilder) { builder.target = EventTarget("push_notification", notificationId) }
}

data class TitleOpenParams(val titleId: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) { builder.target = EventTarget("title", titleId.toString()) }
}

/**
 * Not an EventParams, so it has no applyTo and can't be wrapped by ParamsLambda.
 */
class TitlesOverviewOpenParams

data class ReplicaPageOpenParams(val titleId: Int, val issueId: String?, val page: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = issueTarget(titleId, issueId)
        // Here the value is the opened page number, while ArticleViewParams uses the value for a
        // duration.
        builder.value = page.toString()
    }
}

data class ReplicaPagesViewParams(val titleId: Int, val issueId: String?, val pages: List<Int>, val durationSeconds: Int) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = issueTarget(titleId, issueId)
        // Pages 3 and 4 become the label 3,4; an empty list gives an empty label.
        builder.label = pages.joinToString(",")
        builder.value = durationSeconds.toString()
    }
}

data class ReplicaBoxLinkViewParams(val titleId: Int, val issueId: String?, val url: String) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = issueTarget(titleId, issueId)
        builder.label = url
    }
}

/**
 * Writes the same fields as ReplicaBoxLinkViewParams, so the builder content alone doesn't tell a
 * click from a view.
 */
data class ReplicaBoxLinkClickParams(val titleId: Int, val issueId: String?, val url: String) : EventParams {
    override fun applyTo(builder: EventBuilder) {
        builder.target = issueTarget(titleId, issueId)
        builder.label = url
    }
}
