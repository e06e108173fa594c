/*
 * Reports reading, listening and navigation events to a Matomo server through the Matomo Android
 * SDK. Each log method copies fields of its parameter object into a map from integer
 * custom-dimension id to string value. It passes that map, with an optional numeric value, to
 * trackEvent, which adds the user id, a global dimension and consent dimensions and then sends one
 * event through the shared tracker. The tracker is opted out at construction, so nothing is sent
 * until setupConsent turns tracking on. The consentGiven and consentReport fields, set through
 * setupConsent and setConsentReport, decide what extra data each later event carries, and queued
 * events go out every 30 seconds or when dispatch is called.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

import se.synenia.media.reader.reporting.Analytics$initReportersBasedOnConfig$1$statisticsModule$4;

public final class MatomoAnalytics implements AnalyticsReporter {
    /**
     * Supplies the global event data (user id and global dimension) and is read only when
     * consentGiven is true; it is dereferenced without a null check, so it must be assigned before
     * any event is tracked with consent given.
     */
    public Analytics$initReportersBasedOnConfig$1$statisticsModule$4 configProvider;
    /**
     * When null, or when its services and flags are both absent, events carry no consent
     * dimensions at all.
     */
    public ConsentReport consentReport;
    public final Tracker tracker;
    /**
     * Starts false, so no user id or global dimension is attached until setupConsent passes true
     * as its second argument.
     */
    public boolean consentGiven;

    public MatomoAnalytics(Context context) {
        // Builds the tracker for site id 1 on the shared Matomo instance of the given context.
        this.tracker = TrackerBuilder.createDefault("https://tracking.example/app/matomo.php", 1)
                .build(Matomo.getInstance(context));
        // 30 seconds becomes 30000 ms, so tracked events are queued and sent in batches at that
        // interval.
        this.tracker.setDispatchInterval(TimeUnit.SECONDS.toMillis(30L));
        // Tracking stays off until consent has been set up
        this.tracker.setOptOut(true);
    }

    @Override
    public final void dispatch() {
        // Sends queued events now instead of waiting for the 30-second interval.
        this.tracker.dispatch();
    }

    @Override
    public final void logAppOpen(AppOpenParams appOpenParams) {
        // Only dimension 15 is set, holding the logged-in flag as converted by
        // ValueUtils.booleanToString.
        trackEvent("prenly_app_open", MapUtils.mapOf(new TrackingDimension[]{new TrackingDimension(15, ValueUtils.booleanToString(appOpenParams.loggedIn))}), null);
    }

    @Override
    public final void logArticleAudioStart(ArticleAudioStartParams articleAudioStartParams) {
        TrackingDimension trackingDimension = new TrackingDimension(3, articleAudioStartParams.titleId);
        TrackingDimension trackingDimension2 = new TrackingDimension(2, articleAudioStartParams.titleName);
        String str = articleAudioStartParams.sectionName;
        TrackingDimension trackingDimension3 = new TrackingDimension(6, articleAudioStartParams.publishDate);
        TrackingDimension trackingDimension4 = new TrackingDimension(4, articleAudioStartParams.issueId);
        TrackingDimension trackingDimension5 = new TrackingDimension(5, articleAudioStartParams.issueName);
        TrackingDimension trackingDimension6 = new TrackingDimension(10, articleAudioStartParams.articleId);
        // A null section name becomes an empty string, so dimension 11 is always present on audio
        // events, whereas logArticleOpen leaves it out when null.
        TrackingDimension trackingDimension7 = new TrackingDimension(11, str == null ? "" : str);
        TrackingDimension trackingDimension8 = new TrackingDimension(9, articleAudioStartParams.articleTitle);
        // Numeric values are sent as text, for example a playback position of 42 becomes "42".
        TrackingDimension trackingDimension9 = new TrackingDimension(32, String.valueOf(articleAudioStartParams.playbackPosition));
        TrackingDimension trackingDimension10 = new TrackingDimension(34, String.valueOf(articleAudioStartParams.totalDuration));

        trackEvent("article_audio_start", MapUtils.mutableMapOf(new TrackingDimension[]{trackingDimension, trackingDimension2, trackingDimension3, trackingDimension4, trackingDimension5, trackingDimension6, trackingDimension7, trackingDimension8, trackingDimension9, trackingDimension10}), null);
    }

    @Override
    public final void logArticleAudioStop(ArticleAudioStopParams articleAudioStopParams) {
        TrackingDimension trackingDimension = new TrackingDimension(3, articleAudioStopParams.titleId);
        TrackingDimension trackingDimension2 = new TrackingDimension(2, articleAudioStopParams.titleName);
        String str = articleAudioStopParams.sectionName;
        TrackingDimension trackingDimension3 = new TrackingDimension(6, articleAudioStopParams.publishDate);
        TrackingDimension trackingDimension4 = new TrackingDimension(4, articleAudioStopParams.issueId);
        TrackingDimension trackingDimension5 = new TrackingDimension(5, articleAudioStopParams.issueName);
        TrackingDimension trackingDimension6 = new TrackingDimension(10, articleAudioStopParams.articleId);
        TrackingDimension trackingDimension7 = new TrackingDimension(11, str == null ? "" : str);
        TrackingDimension trackingDimension8 = new TrackingDimension(9, articleAudioStopParams.articleTitle);
        TrackingDimension trackingDimension9 = new TrackingDimension(32, String.valueOf(articleAudioStopParams.playbackPosition));
        TrackingDimension trackingDimension10 = new TrackingDimension(34, String.valueOf(articleAudioStopParams.totalDuration));
        // Same dimensions as logArticleAudioStart plus the listened seconds in dimension 35.
        TrackingDimension trackingDimension11 = new TrackingDimension(35, String.valueOf(articleAudioStopParams.listenedSeconds));

        trackEvent("article_audio_stop", MapUtils.mutableMapOf(new TrackingDimension[]{trackingDimension, trackingDimension2, trackingDimension3, trackingDimension4, trackingDimension5, trackingDimension6, trackingDimension7, trackingDimension8, trackingDimension9, trackingDimension10, trackingDimension11}), null);
    }

    @Override
    public final void logArticleOpen(ArticleOpenParams articleOpenParams) {
        // Required fields go in through the array; section name and source are added afterwards
        // only when non-null, so this map must accept later puts.
        Map<Integer, String> dimensions = MapUtils.linkedMapOf(new TrackingDimension[]{
                new TrackingDimension(10, articleOpenParams.articleId),
                new TrackingDimension(9, articleOpenParams.articleTitle),
                new TrackingDimension(5, articleOpenParams.issueName),
                new TrackingDimension(4, articleOpenParams.issueId),
                new TrackingDimension(6, articleOpenParams.publishDate),
                new TrackingDimension(13, articleOpenParams.contentType),
                new TrackingDimension(3, articleOpenParams.titleId),
                new TrackingDimension(2, articleOpenParams.titleName)
        });
        ValueUtils.putIfNotNull(dimensions, 11, articleOpenParams.sectionName);
        ValueUtils.putIfNotNull(dimensions, 14, articleOpenParams.source);
        trackEvent("article_open", dimensions, null);
    }

    @Override
    public final void logArticleView(ArticleViewParams articleViewParams) {
        // A builder is used because category, section name and reading mode are optional and are
        // skipped when null.
        TrackingParamsBuilder trackingParamsBuilder = new TrackingParamsBuilder();
        trackingParamsBuilder.put(10, articleViewParams.articleId);
        ValueUtils.putIfNotNull(trackingParamsBuilder, 12, articleViewParams.category);
        ValueUtils.putIfNotNull(trackingParamsBuilder, 11, articleViewParams.sectionName);
        trackingParamsBuilder.put(9, articleViewParams.articleTitle);
        ValueUtils.putIfNotNull(trackingParamsBuilder, 33, articleViewParams.readingMode);
        trackingParamsBuilder.put(13, articleViewParams.contentType);
        // The seconds viewed are sent twice: as text in dimension 31 and, below, as the event
        // value, for example 45 becomes "45" and 45.0f.
        trackingParamsBuilder.put(31, String.valueOf(articleViewParams.secondsViewed));
        trackingParamsBuilder.put(2, articleViewParams.titleName);
        trackingParamsBuilder.put(3, articleViewParams.titleId);
        trackingParamsBuilder.put(6, articleViewParams.publishDate);
        trackingParamsBuilder.put(4, articleViewParams.issueId);
        trackingParamsBuilder.put(5, articleViewParams.issueName);

        trackEvent("article_view", trackingParamsBuilder.build(), (float) articleViewParams.secondsViewed);
    }

    @Override
    public final void logBannerClick(BannerClickParams bannerClickParams) {
        trackEvent("banner_click", MapUtils.mapOf(new TrackingDimension[]{
                new TrackingDimension(24, bannerClickParams.bannerId),
                new TrackingDimension(14, bannerClickParams.source)
        }), null);
    }

    @Override
    public final void logExternalAudioStart(ExternalAudioStartParams externalAudioStartParams) {
        trackEvent("external_audio_start", MapUtils.mutableMapOf(new TrackingDimension[]{
                new TrackingDimension(36, externalAudioStartParams.audioSource),
                new TrackingDimension(37, externalAudioStartParams.audioTitle),
                new TrackingDimension(32, String.valueOf(externalAudioStartParams.playbackPosition)),
                new TrackingDimension(34, String.valueOf(externalAudioStartParams.totalDuration))
        }), null);
    }

    @Override
    public final void logExternalAudioStop(ExternalAudioStopParams externalAudioStopParams) {
        trackEvent("external_audio_stop", MapUtils.mutableMapOf(new TrackingDimension[]{
                new TrackingDimension(36, externalAudioStopParams.audioSource),
                new TrackingDimension(37, externalAudioStopParams.audioTitle),
                new TrackingDimension(32, String.valueOf(externalAudioStopParams.playbackPosition)),
                new TrackingDimension(34, String.valueOf(externalAudioStopParams.totalDuration)),
                new TrackingDimension(34, String.valueOf(externalAudioStopParams.totalDuration)),
                new TrackingDimension(35, String.valueOf(externalAudioStopParams.listenedSeconds))
        }), null);
    }

    @Override
    public final void logFavoriteAdded(FavoriteChangedParams favoriteChangedParams) {
        // Carries the same two dimensions as logFavoriteRemoved; only the event name tells adding
        // and removing apart.
        trackEvent("favorite_title_add", MapUtils.mapOf(new TrackingDimension[]{
                new TrackingDimension(2, favoriteChangedParams.titleName),
                new TrackingDimension(3, favoriteChangedParams.titleId)
        }), null);
    }

    @Override
    public final void logFavoriteRemoved(FavoriteChangedParams favoriteChangedParams) {
        trackEvent("favorite_title_remove", MapUtils.mapOf(new TrackingDimension[]{
                new TrackingDimension(2, favoriteChangedParams.titleName),
                new TrackingDimension(3, favoriteChangedParams.titleId)
        }), null);
    }

    @Override
    public final void logPodcastEpisodeStart(PodcastEpisodeStartParams podcastEpisodeStartParams) {
        // The start and stop podcast events share dimensions 27 to 30, 6, 32 and 34; only the stop
        // event adds the listened seconds in 35.
        trackEvent("podcast_episode_start", MapUtils.mutableMapOf(new TrackingDimension[]{
                new TrackingDimension(27, podcastEpisodeStartParams.podcastId),
                new TrackingDimension(29, podcastEpisodeStartParams.podcastName),
                new TrackingDimension(30, podcastEpisodeStartParams.episodeId),
                new TrackingDimension(28, podcastEpisodeStartParams.episodeName),
                new TrackingDimension(6, podcastEpisodeStartParams.publishDate),
                new TrackingDimension(32, String.valueOf(podcastEpisodeStartParams.playbackPosition)),
                new TrackingDimension(34, String.valueOf(podcastEpisodeStartParams.totalDuration))
        }), null);
    }

    @Override
    public final void logPodcastEpisodeStop(PodcastEpisodeStopParams podcastEpisodeStopParams) {
        trackEvent("podcast_episode_stop", MapUtils.mutableMapOf(new TrackingDimension[]{
                new TrackingDimension(27, podcastEpisodeStopParams.podcastId),
                new TrackingDimension(29, podcastEpisodeStopParams.podcastName),
                new TrackingDimension(30, podcastEpisodeStopParams.episodeId),
                new TrackingDimension(28, podcastEpisodeStopParams.episodeName),
                new TrackingDimension(6, podcastEpisodeStopParams.publishDate),
                new TrackingDimension(32, String.valueOf(podcastEpisodeStopParams.playbackPosition)),
                new TrackingDimension(34, String.valueOf(podcastEpisodeStopParams.totalDuration)),
                new TrackingDimension(35, String.valueOf(podcastEpisodeStopParams.listenedSeconds))
        }), null);
    }

    @Override
    public final void logPublicationOpen(PublicationOpenParams publicationOpenParams) {
        trackEvent("publication_open", MapUtils.mapOf(new TrackingDimension[]{
                new TrackingDimension(4, publicationOpenParams.issueId),
                new TrackingDimension(5, publicationOpenParams.issueName),
                new TrackingDimension(6, publicationOpenParams.publishDate),
                new TrackingDimension(2, publicationOpenParams.titleName),
                new TrackingDimension(3, publicationOpenParams.titleId)
        }), null);
    }

    @Override
    public final void logPushNotificationOpen(PushNotificationOpenParams pushNotificationOpenParams) {
        TrackingParamsBuilder trackingParamsBuilder = new TrackingParamsBuilder();
        trackingParamsBuilder.put(16, pushNotificationOpenParams.notificationId);
        trackingParamsBuilder.put(17, pushNotificationOpenParams.notificationTitle);
        ValueUtils.putIfNotNull(trackingParamsBuilder, 18, pushNotificationOpenParams.deepLink);
        trackingParamsBuilder.put(19, MathUtils.truncate(100, pushNotificationOpenParams.notificationText));

        trackEvent("prenly_push_notification_open", trackingParamsBuilder.build(), null);
    }

    @Override
    public final void logReplicaBoxLinkClick(ReplicaBoxLinkClickParams replicaBoxLinkClickParams) {
        // Link clicks and link views build identical dimensions, with the link URL in 25 only when
        // non-null and the page number sent as text in 7.
        TrackingParamsBuilder trackingParamsBuilder = new TrackingParamsBuilder();
        trackingParamsBuilder.put(14, replicaBoxLinkClickParams.source);
        ValueUtils.putIfNotNull(trackingParamsBuilder, 25, replicaBoxLinkClickParams.linkUrl);
        trackingParamsBuilder.put(2, replicaBoxLinkClickParams.titleName);
        trackingParamsBuilder.put(3, replicaBoxLinkClickParams.titleId);
        trackingParamsBuilder.put(6, replicaBoxLinkClickParams.publishDate);
        trackingParamsBuilder.put(4, replicaBoxLinkClickParams.issueId);
        trackingParamsBuilder.put(5, replicaBoxLinkClickParams.issueName);
        trackingParamsBuilder.put(7, String.valueOf(replicaBoxLinkClickParams.pageNumber));

        trackEvent("replica_box_link_click", trackingParamsBuilder.build(), null);
    }

    @Override
    public final void logReplicaBoxLinkView(ReplicaBoxLinkViewParams replicaBoxLinkViewParams) {
        TrackingParamsBuilder trackingParamsBuilder = new TrackingParamsBuilder();
        trackingParamsBuilder.put(14, replicaBoxLinkViewParams.source);
        ValueUtils.putIfNotNull(trackingParamsBuilder, 25, replicaBoxLinkViewParams.linkUrl);
        trackingParamsBuilder.put(2, replicaBoxLinkViewParams.titleName);
        trackingParamsBuilder.put(3, replicaBoxLinkViewParams.titleId);
        trackingParamsBuilder.put(6, replicaBoxLinkViewParams.publishDate);
        trackingParamsBuilder.put(4, replicaBoxLinkViewParams.issueId);
        trackingParamsBuilder.put(5, replicaBoxLinkViewParams.issueName);
        trackingParamsBuilder.put(7, String.valueOf(replicaBoxLinkViewParams.pageNumber));

        trackEvent("replica_box_link_view", trackingParamsBuilder.build(), null);
    }

    @Override
    public final void logReplicaPageOpen(ReplicaPageOpenParams replicaPageOpenParams) {
        trackEvent("replica_page_open", MapUtils.mutableMapOf(new TrackingDimension[]{
                new TrackingDimension(3, replicaPageOpenParams.titleId),
                new TrackingDimension(2, replicaPageOpenParams.titleName),
                new TrackingDimension(5, replicaPageOpenParams.issueName),
                new TrackingDimension(4, replicaPageOpenParams.issueId),
                new TrackingDimension(7, String.valueOf(replicaPageOpenParams.pageNumber)),
                new TrackingDimension(6, replicaPageOpenParams.publishDate)
        }), null);
    }

    @Override
    public final void logReplicaPagesView(ReplicaPagesViewParams replicaPagesViewParams) {
        TrackingParamsBuilder trackingParamsBuilder = new TrackingParamsBuilder();
        // The page layout is omitted when null, but a null reading mode is sent as an empty string
        // in dimension 33, unlike logArticleView, which omits it.
        ValueUtils.putIfNotNull(trackingParamsBuilder, 39, replicaPagesViewParams.pageLayout);
        trackingParamsBuilder.put(6, replicaPagesViewParams.publishDate);
        trackingParamsBuilder.put(4, replicaPagesViewParams.issueId);
        trackingParamsBuilder.put(5, replicaPagesViewParams.issueName);
        trackingParamsBuilder.put(8, replicaPagesViewParams.pages);
        trackingParamsBuilder.put(33, replicaPagesViewParams.readingMode == null ? "" : replicaPagesViewParams.readingMode);
        trackingParamsBuilder.put(31, String.valueOf(replicaPagesViewParams.secondsViewed));
        trackingParamsBuilder.put(2, replicaPagesViewParams.titleName);
        trackingParamsBuilder.put(3, replicaPagesViewParams.titleId);

        // As in logArticleView, the seconds viewed are also the event value.
        trackEvent("replica_pages_view", trackingParamsBuilder.build(), (float) replicaPagesViewParams.secondsViewed);
    }

    @Override
    public final void logTitleOpen(TitleOpenParams titleOpenParams) {
        trackEvent("title_open", MapUtils.mapOf(new TrackingDimension[]{
                new TrackingDimension(2, titleOpenParams.titleName),
                new TrackingDimension(3, titleOpenParams.titleId)
        }), null);
    }

    @Override
    public final void logTitlesOverviewOpen(TitlesOverviewOpenParams titlesOverviewOpenParams) {
        // No event-specific dimensions; the event still gains the user id, global and consent data
        // that trackEvent adds.
        trackEvent("titles_overview_open", (Map<Integer, String>) EmptyMap.INSTANCE, null);
    }

    /**
     * Sends one event named by event, with a fixed category and action and performance as its
     * value (null for most callers). The tracker's user id is settled first, then the per-event
     * dimensions are added, then dimension 20 from the global data, then dimension 26 for service
     * consent and dimensions 21 to 23 for the consent flags, before the hit is handed to the
     * tracker.
     */
    public final void trackEvent(String event, Map<Integer, String> dimensions, Float performance) {
        dimensions.toString();
        DelegateHolder.logInfo(new Object[0]);
        // The user id is only attached when the user has consented to it
        if (consentGiven) {
            // configProvider must be non-null here; the user id is fetched afresh for every event,
            // so a change in the global data shows up on the next event.
            String userId = configProvider.getGlobalEventData().userId;
            // The tracker's user id is replaced only when it differs from the current one.
            if (!Objects.equals(tracker.getUserId(), userId)) {
                tracker.setUserId(userId);
            }
        } else {
            // Without consent the user id is cleared on every event, so an id set earlier is not
            // sent with later hits.
            tracker.setUserId(null);
        }
        TrackHelper trackHelper = TrackHelper.track();
        // Each map entry becomes one custom dimension on this hit, visited in the map's iteration
        // order.
        for (Map.Entry<Integer, String> entry : dimensions.entrySet()) {
            trackHelper.dimension(entry.getKey(), entry.getValue());
        }
        if (consentGiven) {
            // The global dimension is attached only with consent and only when it is non-null.
            String globalDimension = configProvider.getGlobalEventData().globalDimension;
            if (globalDimension != null) {
                trackHelper.dimension(20, globalDimension);
            }
        }
        // map stays null when there is no report, no services map or an empty one, which skips
        // dimension 26 entirely.
        Map<String, Boolean> map = null;
        ConsentReport consentReport = this.consentReport;
        if (consentReport != null) {
            if (consentReport.services != null) {
                Map<String, Boolean> map2 = consentReport.services;
                if (!(map2 == null || map2.isEmpty())) {
                    map = map2;
                }
            }
            if (map != null) {
                // Consent per service is sent as a JSON object in dimension 26
                String jsonString;
                try {
                    // Each service's Boolean is turned into text by ValueUtils.booleanToString,
                    // and the result is serialised as one JSON object with the service names as
                    // keys.
                    LinkedHashMap consentTexts = new LinkedHashMap(MapUtils.mapCapacity(map.size()));
                    Iterator<Map.Entry<String, Boolean>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it.next();
                        consentTexts.put(entry2.getKey(), ValueUtils.booleanToString((Boolean) entry2.getValue()));
                    }
                    jsonString = new JSONObject(consentTexts).toString();
                } catch (Throwable unused) {
                    jsonString = null;
                }
                if (jsonString != null) {
                    "Add consent services value: ".concat(jsonString);
                    DelegateHolder.logInfo(new Object[0]);
                    trackHelper.dimension(26, jsonString);
                }
            }
            // The consent flags are attached whenever a report is set, whatever consentGiven is.
            ConsentFlags consentFlags = consentReport.flags;
            if (consentFlags != null) {
                consentFlags.toString();
                DelegateHolder.logInfo(new Object[0]);
                // The flags map to dimensions out of field order: second goes to 22, first to 21
                // and third to 23.
                trackHelper.dimension(22, ValueUtils.booleanToString(consentFlags.second));
                trackHelper.dimension(21, ValueUtils.booleanToString(consentFlags.first));
                trackHelper.dimension(23, ValueUtils.booleanToString(consentFlags.third));
            }
        }
        // The hit goes to the tracker, which drops it while opted out and otherwise queues it for
        // the next dispatch.
        trackHelper.event("prenly-event", "interaction")
                .name(event)
                .value(performance)
                .with(tracker);
    }

    @Override
    public final void setConsentReport(ConsentReport consentReport) {
        // Affects only later events; passing null stops consent dimensions from being added.
        this.consentReport = consentReport;
    }

    @Override
    public final void setupConsent(boolean checkUserAccepted, boolean userAccepted) {
        // The first flag controls opt-out and the second controls the user id and global
        // dimension. For example, (true, false) sends events with no user id, while (false, true)
        // sends nothing because the tracker stays opted out.
        this.tracker.setOptOut(!checkUserAccepted);
        this.consentGiven = userAccepted;
    }
}
