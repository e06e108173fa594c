/*
 * Holds article metadata decoded from snake_case JSON keys, with the modification time parsed by a
 * custom serializer. The page format and the freshness comparisons are both derived from these
 * stored fields.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import unnamed.DateTimeSerializer

/**
 * Model object for Article metadata.
 */
@Serializable
data class ArticleInfo(
    val id: Int = 0,

    @Serializable(with = DateTimeSerializer::class)
    @SerialName("last_modified")
    val lastModified: DateTime? = null,

    @SerialName("page_format_type")
    val pageFormatType: String? = null,

    val headline: String? = null,

    @SerialName("is_navigatable")
    val isNavigatable: Boolean = false,

    @SerialName("image_data")
    val imageData: ImageData? = null,

    @SerialName("child_article_ids")
    val subArticleIds: List<Int> = emptyList(),
) : java.io.Serializable {

    /**
     * Copy constructor.
     */
    constructor(other: ArticleInfo): this(other.id, other.lastModified, other.pageFormatType, other.headline,
        other.isNavigatable, other.imageData, other.subArticleIds)

    /**
     * Any value other than the mustache-template id, including null or an unknown string, falls
     * back to PRENLY_DOCUMENT.
     */
    val pageFormat: PageFormatType
        get() = if (pageFormatType == PageFormatType.MUSTACHE_TEMPLATE.id)
            PageFormatType.MUSTACHE_TEMPLATE else PageFormatType.PRENLY_DOCUMENT

    fun isNewerThan (other: ArticleInfo): Boolean = isNewerThan(other.lastModified)

    /**
     * Returns false when this article has no timestamp; a null argument makes Joda's isAfter
     * compare against the current time.
     */
    fun isNewerThan (dateTime: DateTime?): Boolean =
        lastModified != null && lastModified.isAfter(dateTime)

    /**
     * The id strings are the values that pageFormatType holds in the JSON.
     */
    enum class PageFormatType(val id: String) {
        PRENLY_DOCUMENT("prenly-document"),
        MUSTACHE_TEMPLATE("mustache-template")
    }
}
