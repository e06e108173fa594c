/*
 * Declares one typed log method per statistics event, plus calls for consent and dispatch. Each
 * params type belongs to one method, except FavoriteChangedParams, which two methods share.
 */
package unnamed

/** A statistics module's reporter: one log call per event the app reports. */
interface AnalyticsReporter {
    fun setConsentReport(consentReport: ConsentReport)
    fun setupConsent(trackingConsent: Boolean, consentEnabled: Boolean)
    fun dispatch()
    fun logAppOpen(appOpenParams: AppOpenParams)
    fun logArticleAudioStart(articleAudioStartParams: ArticleAudioStartParams)
    fun logArticleAudioStop(articleAudioStopParams: ArticleAudioStopParams)
    fun logArticleOpen(articleOpenParams: ArticleOpenParams)
    fun logArticleView(articleViewParams: ArticleViewParams)
    fun logBannerClick(bannerClickParams: BannerClickParams)
    fun logExternalAudioStart(externalAudioStartParams: ExternalAudioStartParams)
    fun logExternalAudioStop(externalAudioStopParams: ExternalAudioStopParams)
    /**
     * Added and removed take the same params, so the direction of the change comes only from which
     * method is called.
     */
    fun logFavoriteAdded(favoriteChangedParams: FavoriteChangedParams)
    fun logFavoriteRemoved(favoriteChangedParams: FavoriteChangedParams)
    fun logPodcastEpisodeStart(podcastEpisodeStartParams: PodcastEpisodeStartParams)
    fun logPodcastEpisodeStop(podcastEpisodeStopParams: PodcastEpisodeStopParams)
    fun logPublicationOpen(publicationOpenParams: PublicationOpenParams)
    fun logPushNotificationOpen(pushNotificationOpenParams: PushNotificationOpenParams)
    fun logReplicaBoxLinkClick(replicaBoxLinkClickParams: ReplicaBoxLinkClickParams)
    fun logReplicaBoxLinkView(replicaBoxLinkViewParams: ReplicaBoxLinkViewParams)
    fun logReplicaPageOpen(replicaPageOpenParams: ReplicaPageOpenParams)
    fun logReplicaPagesView(replicaPagesViewParams: ReplicaPagesViewParams)
    fun logTitleOpen(titleOpenParams: TitleOpenParams)
    /**
     * TitlesOverviewOpenParams holds no data and isn't an EventParams, unlike the params of the
     * other log calls.
     */
    fun logTitlesOverviewOpen(titlesOverviewOpenParams: TitlesOverviewOpenParams)
}

/** The user's consents as the consent module reports them, by purpose. */
data class ConsentReport(val consents: Map<String, Boolean>)
