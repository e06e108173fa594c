/*
 * Turns optional color values from start-page component params, issue header params and section
 * metadata into Android color ints for the UI. Every function hands ColorParser a fallback color
 * plus the configured value. The fallback is either a theme-aware color resource read through the
 * given Context or a fixed android.graphics.Color constant, so only the resource-based variants
 * need a Context. The functions share no state and can be called in any order, and each call
 * resolves its fallback again. Carousel cell text falls back from a cell-specific color to a
 * shared cell color, and sections fall back when their metadata is absent.
 */
package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.Color

import se.synenia.prenly.domain.model.LatestIssueParams
import se.synenia.prenly.domain.model.Section
import se.synenia.prenly.domain.model.SectionMeta
import se.synenia.prenly.domain.model.StartPageColorParams
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.StartPageTitle
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams
import se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams
import se.synenia.storage.model.startpage.ArticlesParams

import se.synenia.media.reader.R
import unnamed.ColorParser

/**
 * Context.getColor is evaluated before ColorParser runs, so the resource lookup happens on every
 * call even when a color is configured. Title and info text both read secondaryTextColor, so one
 * configured value colors both, and they differ only by their fallback resource.
 */
fun LatestIssueParams.parsedTitleTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderTitleDefault), secondaryTextColor)
}
fun LatestIssueParams.parsedInfoTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderSubtitleDefault), secondaryTextColor)
}
fun LatestIssueParams.parsedButtonBackgroundColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderButtonBackgroundDefault), buttonBackroundColor)
}
fun LatestIssueParams.parsedButtonTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderButtonTextDefault), buttonTextColor)
}
/**
 * Shares its fallback resource with parsedDescriptionBackgroundColor, so with neither value
 * configured the header text area and the description area get the same color.
 */
fun LatestIssueParams.parsedBackgroundColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderTextBackgroundDefault), backgroundColor)
}
/**
 * Description text reads primaryTextColor, while title and info read secondaryTextColor. Its
 * fallback is the header meta resource.
 */
fun LatestIssueParams.parsedDescriptionTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderMetaDefault), primaryTextColor)
}
fun LatestIssueParams.parsedDescriptionBackgroundColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageIssueHeaderTextBackgroundDefault), descriptionBackgroundColor)
}
/**
 * Variants without a Context fall back to fixed Color constants rather than resources, so their
 * defaults do not follow the app theme or resource qualifiers.
 */
fun PodcastStartPageComponentParams.parsedBackgroundColor(): Int {
    return ColorParser.parseColor(Color.WHITE, backgroundColor)
}
fun PodcastStartPageComponentParams.parsedEpisodeNameTextColor(): Int {
    return ColorParser.parseColor(Color.BLACK, episodeNameTextColor)
}
/**
 * Label, description and header text share the item text resource as their fallback. The two icon
 * functions share the item button resource, so changing either resource shifts several parts
 * together.
 */
fun PodcastStartPageComponentParams.parsedTextLabelColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), textLabelColor)
}
fun PodcastStartPageComponentParams.parsedDescriptionTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), descriptionTextColor)
}
fun PodcastStartPageComponentParams.parsedQueueIconColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemButtonDefault), queueIconColor)
}
fun PodcastStartPageComponentParams.parsedPlayIconColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemButtonDefault), playIconColor)
}
fun PodcastStartPageComponentParams.parsedHeaderTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), headerTextColor)
}
/**
 * Uses the same right-side button resource as ArticlesParams.parsedPlayAllButtonTextColor, so the
 * podcast link and the play-all button match when unconfigured.
 */
fun PodcastStartPageComponentParams.parsedPodcastsLinkTextColor(context: Context): Int {
    return ColorParser.parseColor(
            context.getColor(R.color.startPageComponentRightSideButtonTextDefault),
            podcastsLinkTextColor
    )
}
fun PodcastStartPageComponentParams.parsedPodcastEpisodeBackgroundColor(): Int {
    return ColorParser.parseColor(Color.WHITE, podcastEpisodeBackgroundColor)
}
/**
 * Image backgrounds fall back to black, while episode backgrounds fall back to white.
 */
fun PodcastStartPageComponentParams.parsedPodcastImageBackgroundColor(): Int {
    return ColorParser.parseColor(Color.BLACK, podcastImageBackgroundColor)
}
/**
 * Article colors reuse the audio-playable item resources used by the podcast params, so both lists
 * look alike until configured.
 */
fun ArticlesParams.parsedBackgroundColor(): Int {
    return ColorParser.parseColor(Color.WHITE, backgroundColor)
}
fun ArticlesParams.parsedArticleHeadingTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), articleHeadingTextColor)
}
fun ArticlesParams.parsedArticleExcerptTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), articleExcerptTextColor)
}
fun ArticlesParams.parsedPlayIconColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemButtonDefault), playIconColor)
}
fun ArticlesParams.parsedQueueIconColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemButtonDefault), queueIconColor)
}
fun ArticlesParams.parsedHeaderTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), headerTextColor)
}
fun ArticlesParams.parsedArticleLabelTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), articleLabelTextColor)
}
fun ArticlesParams.parsedPlayAllButtonTextColor(context: Context): Int {
    return ColorParser.parseColor(
            context.getColor(R.color.startPageComponentRightSideButtonTextDefault),
            playAllButtonTextColor
    )
}
fun ArticlesParams.parsedArticleBackgroundColor(): Int {
    return ColorParser.parseColor(Color.WHITE, articleBackgroundColor)
}
fun ArticlesParams.parsedArticleImageBackgroundColor(): Int {
    return ColorParser.parseColor(Color.BLACK, articleImageBackgroundColor)
}
fun ArticlesParams.parsedDescriptionTextColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageAudioPlayableComponentItemTextDefault), descriptionTextColor)
}
fun TextStartPageComponentParams.getParsedTextColorBody(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageTextComponentBodyDefault), textColorBody)
}
fun TextStartPageComponentParams.getParsedTextColorHeader(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageTextComponentHeaderDefault), textColorHeader)
}
fun TextStartPageComponentParams.getParsedBackgroundColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageTextComponentBackgroundDefault), backgroundColor)
}
fun CarouselStartPageComponentParams.getParsedTextColorHeader(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageComponentHeaderTextDefault), textColorHeader)
}
fun CarouselStartPageComponentParams.getParsedTextColorDescription(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageComponentDescriptionTextDefault), textColorDescription)
}
fun CarouselStartPageComponentParams.getParsedTextColorCellHeader(context: Context): Int {
    // The elvis operator picks textColorCellHeader when it is non-null and otherwise the shared
    // textColorCell. With textColorCellHeader null and textColorCell set, the shared cell color is
    // parsed; only when both are null does ColorParser get null alongside the resource fallback.
    return ColorParser.parseColor(context.getColor(R.color.startPageCarouselIssueHeaderTextDefault), textColorCellHeader ?: textColorCell)
}
fun CarouselStartPageComponentParams.getParsedTextColorCellSubheader(context: Context): Int {
    // Uses the same chain as the cell header, so one textColorCell value can drive both lines
    // while either line can still be overridden on its own.
    return ColorParser.parseColor(context.getColor(R.color.startPageCarouselIssueSubheaderTextDefault), textColorCellSubheader ?: textColorCell)
}
/**
 * Falls back to Color.TRANSPARENT, the int 0, so an unconfigured carousel has no opaque background
 * of its own.
 */
fun CarouselStartPageComponentParams.getParsedBackgroundColor(): Int {
    return ColorParser.parseColor(Color.TRANSPARENT, backgroundColor)
}
fun CarouselStartPageComponentParams.getParsedBackgroundColorCell(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageCarouselIssueBackgroundDefault), backgroundColorCell)
}
/**
 * Header, subheader and body text share startPageSingleIssueTextDefault, so without configuration
 * all three get the same color.
 */
fun SingleIssueStartPageComponentParams.getParsedTextColorSubheader(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageSingleIssueTextDefault), textColorSubheader)
}
fun SingleIssueStartPageComponentParams.getParsedTextColorHeader(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageSingleIssueTextDefault), textColorHeader)
}

fun SingleIssueStartPageComponentParams.getParsedButtonColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageSingleIssueReadButtonDefault), buttonColor)
}
fun SingleIssueStartPageComponentParams.getParsedBackgroundColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageSingleIssueBackgroundDefault), backgroundColor)
}
fun SingleIssueStartPageComponentParams.getParsedTextColorBody(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageSingleIssueTextDefault), textColorBody)
}
fun StartPageData.parsedBackgroundColor(context: Context): Int {
    return ColorParser.parseColor(context.getColor(R.color.startPageBackgroundDefault), backgroundColor)
}
/**
 * Title and color params fall back to black for every field, backgrounds included.
 */
fun StartPageTitle.parsedBackgroundColor(): Int {
    return ColorParser.parseColor(Color.BLACK, backgroundColor)
}
fun StartPageColorParams.parsedPrimaryColor(): Int {
    return ColorParser.parseColor(Color.BLACK, primaryColor)
}
fun StartPageColorParams.parsedSecondaryColor(): Int {
    return ColorParser.parseColor(Color.BLACK, secondaryColor)
}
fun StartPageColorParams.parsedBackgroundColor(): Int {
    return ColorParser.parseColor(Color.BLACK, backgroundColor)
}
/**
 * isTransparent reads backgroundColorCell, not the component's backgroundColor, so both functions
 * answer the same question about the cell background.
 */
fun CarouselStartPageComponentParams.isCellBackgroundTransparent(): Boolean {
    return isTransparent()
}
// A missing or unparsable cell background counts as transparent.
fun CarouselStartPageComponentParams.isTransparent(): Boolean {
    // Color.alpha takes the top byte of the ARGB int, so only fully transparent values count. For
    // example, 0x00FFFFFF has alpha 0 and gives true, while 0x01000000 has alpha 1 and gives false
    // even though it is nearly invisible.
    return Color.alpha(ColorParser.parseColor(Color.TRANSPARENT, backgroundColorCell)) == 0
}
/**
 * parsePrimaryColor returns a non-null Int, so the elvis default applies only when meta is null.
 * parsePrimaryColor passes the same constant to ColorParser as its fallback, so both default paths
 * stay in line.
 */
fun Section.getPrimaryColor(): Int {
    return meta?.parsePrimaryColor() ?: SectionMeta.DEFAULT_PRIMARY_COLOR
}
/**
 * Follows the same pattern as getPrimaryColor, using the secondary default for a null meta and as
 * the parser fallback.
 */
fun Section.getSecondaryColor(): Int {
    return meta?.parseSecondaryColor() ?: SectionMeta.DEFAULT_SECONDARY_COLOR
}
/**
 * Can be called directly when a SectionMeta is at hand without its Section.
 */
fun SectionMeta.parsePrimaryColor(): Int {
    return ColorParser.parseColor(SectionMeta.DEFAULT_PRIMARY_COLOR, primaryColor)
}
fun SectionMeta.parseSecondaryColor(): Int {
    return ColorParser.parseColor(SectionMeta.DEFAULT_SECONDARY_COLOR, secondaryColor)
}
