/*
 * Reports app analytics events to a tracker, gated on the consent state held by that tracker's
 * engine. Each log method null-checks its parameters and passes sendEvent a lambda that fills an
 * EventBuilder, together with a fixed event name. sendEvent drops the event under opt-out;
 * otherwise it offers an AnalyticsEvent to the tracker's event sink and logs the outcome.
 * setupConsent pushes consent changes to the same engine. The tracker field is never assigned in
 * this class, so until other code sets it, sending and consent updates do nothing.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import se.synenia.storage.model.appconfig.PrenlyticsStatisticsModule;

public final class PrenlyAnalyticsReporter implements AnalyticsReporter {
   public final EventTransport eventSender;
   public ConsentReport consentReport;
   /**
    * Holds the last value passed to setupConsent; sendEvent decides opt-out from the engine's
    * stored state, not from this flag.
    */
   public boolean consentEnabled;
   /**
    * Stays null until assigned from outside; while it is null, sendEvent and setupConsent return
    * without effect.
    */
   public Tracker tracker;
   public PrenlyticsStatisticsModule statisticsModule;

   public PrenlyAnalyticsReporter(Context context) {
      this.eventSender = new EventTransport(context, 3);
   }

   @Override
   public final void setConsentReport(ConsentReport consentReport) {
      this.consentReport = consentReport;
   }

   @Override
   public final void setupConsent(boolean trackingConsent, boolean consentEnabled) {
      // Reads the field once so that the null check and the later use see the same tracker.
      Tracker tracker = this.tracker;
      if (tracker != null) {
         tracker.engine.submit(new ConsentUpdate(consentEnabled, trackingConsent));
      }

      // Stored even when no tracker exists, so the flag always reflects the last call.
      this.consentEnabled = consentEnabled;
   }

   /**
    * Sends one event named eventName, whose fields come from running configure on a fresh
    * EventBuilder. With no tracker, nothing happens. When opted out, the event is dropped with a
    * debug log. When the sink returns OfferFailure, an error is logged; otherwise a debug log is
    * written. A message is logged only when the logger's minimum severity compares at or below
    * that message's severity.
    */
   public final void sendEvent(Function1<EventBuilder, Unit> configure, String eventName) {
      Tracker tracker = this.tracker;
      if (tracker != null) {
         // applyConfigure is invoked only in the consented branch below, so configure runs only
         // for events that reach the sink.
         EventConfigLambda applyConfigure = new EventConfigLambda(this, configure);
         // Opt-out is read from the current value of the engine's stored state at send time, not
         // from any field of this reporter.
         if (tracker.engine.store.state.getValue().consent.optOut) {
            EventLogger logger = tracker.logger;
            String tag = logger.tag;
            LogSeverity severity = LogSeverity.Debug;
            if (logger.config.minSeverity.compareTo(severity) <= 0) {
               logger.log(severity, tag, "Prenlytics opt out a new event with name: `" + eventName + "`", null);
               return;
            }
         } else {
            EventSink events = tracker.events;
            EventBuilder builder = new EventBuilder(eventName);
            // Must run before the fields below are read, because they are taken from the builder
            // after configure has filled it.
            applyConfigure.invoke(builder);
            String label = builder.label;
            String value = builder.value;
            EventTarget target = builder.target;
            HashMap properties = builder.properties;
            EventContext eventContext = builder.eventContext;
            // The result of offer is tested only for OfferFailure; any other result is treated as
            // sent.
            if (events.offer(new AnalyticsEvent(eventName, eventContext, label, value, target, properties)) instanceof OfferFailure) {
               EventLogger logger = tracker.logger;
               String tag = logger.tag;
               LogSeverity severity = LogSeverity.Error;
               if (logger.config.minSeverity.compareTo(severity) <= 0) {
                  logger.log(severity, tag, "Prenlytics can't send a new event with name: `" + eventName + "`", null);
                  return;
               }
            } else {
               EventLogger logger = tracker.logger;
               String tag = logger.tag;
               LogSeverity severity = LogSeverity.Debug;
               if (logger.config.minSeverity.compareTo(severity) <= 0) {
                  logger.log(severity, tag, "Prenlytics sent a new event with nane: `" + eventName + "`", null);
               }
            }
         }
      }

   }

   /**
    * No-op: events go to the sink as they are sent, and this class buffers nothing to flush.
    */
   @Override
   public final void dispatch() {}

   @Override
   public final void logAppOpen(AppOpenParams appOpenParams) {
      Intrinsics.checkNotNullParameter(appOpenParams, "appOpenParams");
      sendEvent(new ParamsLambda(appOpenParams), "prenly_app_open");
   }

   @Override
   public final void logArticleAudioStart(ArticleAudioStartParams articleAudioStartParams) {
      Intrinsics.checkNotNullParameter(articleAudioStartParams, "articleAudioStartParams");
      sendEvent(new ParamsLambda(articleAudioStartParams), "article_audio_start");
   }

   @Override
   public final void logArticleAudioStop(ArticleAudioStopParams articleAudioStopParams) {
      Intrinsics.checkNotNullParameter(articleAudioStopParams, "articleAudioStopParams");
      sendEvent(new ParamsLambda(articleAudioStopParams), "article_audio_stop");
   }

   @Override
   public final void logArticleOpen(ArticleOpenParams articleOpenParams) {
      Intrinsics.checkNotNullParameter(articleOpenParams, "articleOpenParams");
      sendEvent(new ParamsLambda(articleOpenParams), "article_open");
   }

   @Override
   public final void logArticleView(ArticleViewParams articleViewParams) {
      Intrinsics.checkNotNullParameter(articleViewParams, "articleViewParams");
      sendEvent(new ParamsLambda(articleViewParams), "article_view");
   }

   @Override
   public final void logBannerClick(BannerClickParams bannerClickParams) {
      Intrinsics.checkNotNullParameter(bannerClickParams, "bannerClickParams");
      sendEvent(new ParamsLambda(bannerClickParams), "banner_click");
   }

   @Override
   public final void logExternalAudioStart(ExternalAudioStartParams externalAudioStartParams) {
      Intrinsics.checkNotNullParameter(externalAudioStartParams, "externalAudioStartParams");
      sendEvent(new ParamsLambda(externalAudioStartParams), "external_audio_start");
   }

   @Override
   public final void logExternalAudioStop(ExternalAudioStopParams externalAudioStopParams) {
      Intrinsics.checkNotNullParameter(externalAudioStopParams, "externalAudioStopParams");
      sendEvent(new ParamsLambda(externalAudioStopParams), "external_audio_stop");
   }

   /**
    * Add and remove share FavoriteParamsLambda and differ only in the integer passed (0 here, 1
    * for removal) and in the event name.
    */
   @Override
   public final void logFavoriteAdded(FavoriteChangedParams favoriteChangedParams) {
      Intrinsics.checkNotNullParameter(favoriteChangedParams, "favoriteChangedParams");
      sendEvent(new FavoriteParamsLambda(favoriteChangedParams, 0), "favorite_title_add");
   }

   @Override
   public final void logFavoriteRemoved(FavoriteChangedParams favoriteChangedParams) {
      Intrinsics.checkNotNullParameter(favoriteChangedParams, "favoriteChangedParams");
      sendEvent(new FavoriteParamsLambda(favoriteChangedParams, 1), "favorite_title_remove");
   }

   @Override
   public final void logPodcastEpisodeStart(PodcastEpisodeStartParams podcastEpisodeStartParams) {
      Intrinsics.checkNotNullParameter(podcastEpisodeStartParams, "podcastEpisodeStartParams");
      sendEvent(new ParamsLambda(podcastEpisodeStartParams), "podcast_episode_start");
   }

   @Override
   public final void logPodcastEpisodeStop(PodcastEpisodeStopParams podcastEpisodeStopParams) {
      Intrinsics.checkNotNullParameter(podcastEpisodeStopParams, "podcastEpisodeStopParams");
      sendEvent(new ParamsLambda(podcastEpisodeStopParams), "podcast_episode_stop");
   }

   @Override
   public final void logPublicationOpen(PublicationOpenParams publicationOpenParams) {
      Intrinsics.checkNotNullParameter(publicationOpenParams, "publicationOpenParams");
      sendEvent(new ParamsLambda(publicationOpenParams), "publication_open");
   }

   @Override
   public final void logPushNotificationOpen(PushNotificationOpenParams pushNotificationOpenParams) {
      Intrinsics.checkNotNullParameter(pushNotificationOpenParams, "pushNotificationOpenParams");
      sendEvent(new ParamsLambda(pushNotificationOpenParams), "prenly_push_notification_open");
   }

   @Override
   public final void logReplicaBoxLinkClick(ReplicaBoxLinkClickParams replicaBoxLinkClickParams) {
      Intrinsics.checkNotNullParameter(replicaBoxLinkClickParams, "replicaBoxLinkClickParams");
      sendEvent(new ParamsLambda(replicaBoxLinkClickParams), "replica_box_link_click");
   }

   @Override
   public final void logReplicaBoxLinkView(ReplicaBoxLinkViewParams replicaBoxLinkViewParams) {
      Intrinsics.checkNotNullParameter(replicaBoxLinkViewParams, "replicaBoxLinkViewParams");
      sendEvent(new ParamsLambda(replicaBoxLinkViewParams), "replica_box_link_view");
   }

   @Override
   public final void logReplicaPageOpen(ReplicaPageOpenParams replicaPageOpenParams) {
      Intrinsics.checkNotNullParameter(replicaPageOpenParams, "replicaPageOpenParams");
      sendEvent(new ParamsLambda(replicaPageOpenParams), "replica_page_open");
   }

   @Override
   public final void logReplicaPagesView(ReplicaPagesViewParams replicaPagesViewParams) {
      Intrinsics.checkNotNullParameter(replicaPagesViewParams, "replicaPagesViewParams");
      sendEvent(new ParamsLambda(replicaPagesViewParams), "replica_pages_view");
   }

   @Override
   public final void logTitleOpen(TitleOpenParams titleOpenParams) {
      Intrinsics.checkNotNullParameter(titleOpenParams, "titleOpenParams");
      sendEvent(new ParamsLambda(titleOpenParams), "title_open");
   }

   @Override
   public final void logTitlesOverviewOpen(TitlesOverviewOpenParams titlesOverviewOpenParams) {
      Intrinsics.checkNotNullParameter(titlesOverviewOpenParams, "titlesOverviewOpenParams");
      sendEvent(new NoParamsLambda(), "titles_overview_open");
   }
}
