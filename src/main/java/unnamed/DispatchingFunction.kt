/*
 * Routes many single-argument callbacks through one class: each instance holds a case number plus
 * up to two captured values, and invoke casts those values and the argument to the types that case
 * expects before calling into view, view-model, repository, analytics or database code. Several
 * cases bind parameters to SQL statements or read rows from cursors, turning id text through
 * IdParser and epoch-second columns through TimestampFactory. Case 9 writes a whole analytics
 * event across the client, user data, visit, environment, consent and event tables. If a case
 * number is paired with captured values of the wrong types, invoke fails at the cast, so whoever
 * builds an instance must pass the types that case casts to.
 */
package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityManager

import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatform
import org.orbitmvi.orbit.syntax.IntentContext

import se.synenia.media.reader.activity.AudioQueueAdapter
import se.synenia.media.reader.audio.AudioMaxiPlayerView
import se.synenia.media.reader.audio.AudioPlayerView
import se.synenia.media.reader.audio.AudioPlayerViewModel
import se.synenia.media.reader.audio.handlePlayerUiEvent
import se.synenia.media.reader.base.generic.concurrent.ConditionalFlagBarrier
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import se.synenia.media.reader.databinding.FragmentMyContentBinding
import se.synenia.media.reader.replica.ReplicaAnalyticEffect
import se.synenia.media.reader.replica.ReplicaAnalyticReporter
import se.synenia.media.reader.replica.screens.state.DefaultReplicaScreenActionProcessor
import se.synenia.media.reader.replica.screens.state.ReplicaScreenData
import se.synenia.media.reader.reporting.context.AnalyticContext
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel
import se.synenia.media.reader.screens.mycontent.MyContentFragment
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserState
import se.synenia.media.reader.screens.podcastbrowserpage.view.buildChannelGrid
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem
import se.synenia.media.reader.screens.settings.SettingsFragment
import se.synenia.media.reader.screens.settings.notifications.onNotificationToggle
import se.synenia.media.reader.ui.util.accessibilityStateEffect
import se.synenia.media.reader.utils.TitleGroupUtil
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo

/**
 * Shared implementation of several single-argument callbacks: [dispatchIndex] selects the body,
 * [receiver] and [payload] are the values it captured.
 */
class DispatchingFunction(
    @JvmField val dispatchIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : FunctionOneArg {

    /**
     * Cases that only bind parameters or perform writes return the shared unit value; cases that
     * read rows or delegate return the built object or the delegate's result.
     */
    override fun invoke(p: Any?): Any? {
        val unit = UnitResult.a
        return when (dispatchIndex) {
            0 -> {
                val event = p as EffectScope
                // Applies accessibility state to the captured holder through the captured manager,
                // with the argument as the effect scope.
                accessibilityStateEffect(receiver as AccessibilityManager, payload as StateHolder, event)
            }
            1 -> {
                val barrier = p as ConditionalFlagBarrier
                ArticleReaderViewModel.removeAnalyticContextDisposeBarrier(
                    receiver as ArticleReaderViewModel,
                    payload as String,
                    barrier
                )
            }
            2 -> {
                val pos = p as Int
                AudioMaxiPlayerView.onQueueItemSelected(receiver as AudioQueueAdapter, payload as AudioMaxiPlayerView, pos)
            }
            3 -> {
                val event = p as AudioPlayerViewModel.AudioPlayerUiEvent
                handlePlayerUiEvent(receiver as Context, payload as AudioPlayerView, event)
            }
            4 -> {
                val cursor = p as SqlCursor
                // Maps a three-column row: column 0 is parsed as an id, column 1 is epoch seconds
                // with zero nanoseconds, and column 2 is a duration in seconds, so 90 becomes a
                // 90-second duration. Each !! throws if its column is null.
                val arg0 = IdParser.parse(cursor.getString(0)!!)
                val arg1 = TimestampFactory.fromEpochSeconds(cursor.getLong(1)!!, 0L)
                val arg2 = DurationValue(DurationMath.toDuration(cursor.getLong(2)!!, DurationUnitKind.SECONDS))
                (receiver as TriFunction).invoke(arg0, arg1, arg2)
            }
            // Binds the captured query's id as the only parameter, at index 0, in its string form;
            // cases 8 and 28 and the else branch do the same.
            5 -> {
                val statement = p as SqlStatement
                val id = (payload as IdQuery).id as EntityId
                statement.bindString(0, id.toString())
                unit
            }
            6 -> {
                val block = p as IntentContext<*, *>
                DefaultReplicaScreenActionProcessor.processIssueIntent(
                    receiver as Issue,
                    payload as ReplicaScreenData.PublicationData,
                    block
                )
            }
            7 -> {
                val block = p as IntentContext<*, *>
                DefaultReplicaScreenActionProcessor.processCallbackIntent(
                    receiver as FunctionOneArg,
                    payload as ResultRef,
                    block
                )
            }
            8 -> {
                val statement = p as SqlStatement
                val id = (payload as IdQuery).id as EntityId
                statement.bindString(0, id.toString())
                unit
            }
            9 -> {
                // Writes one analytics event in dependency order: the client, user data, visit,
                // optional environment and optional consent rows are stored first, so the event
                // row can reference their ids.
                val event = receiver as AnalyticsEvent
                val client = event.client
                val database = (payload as DatabaseHolder).database as AnalyticsDatabase

                val clientQueries = database.clientQueries
                // executeAsOne returns the id of the stored client row, which becomes the event's
                // client reference.
                val clientId = InsertClientQuery(
                    clientQueries,
                    client.id,
                    client.screenWidth,
                    client.screenHeight,
                    client.viewportWidth,
                    client.viewportHeight,
                    client.osVersion,
                    client.deviceModel,
                    ClientQueryMapper(clientQueries, 1)
                ).executeAsOne() as EntityId

                val userData = event.userData
                val userDataQueries = database.userDataQueries
                // As with the client, executeAsOne yields the stored user data id for the event
                // row.
                val userDataId = InsertUserDataQuery(
                    userDataQueries,
                    userData.id,
                    userData.userId,
                    userData.accountId,
                    UserDataQueryMapper(userDataQueries, 0)
                ).executeAsOne() as EntityId

                // The visit is upserted: a new id inserts a row, while an existing id only has
                // updated_at set to the current time in epoch seconds.
                val visit = event.visit
                val visitQueries = database.visitQueries
                (visitQueries.driver as SqlDriverHandle).execute(
                    1731900955,
                    "INSERT INTO visit(id, updated_at) VALUES (?, strftime('%s', 'now'))\n    ON CONFLICT(id) DO UPDATE SET updated_at = excluded.updated_at",
                    VisitBinder(visitQueries, visit.id, 1)
                )
                // Notifies listeners registered on the visit queries so observers re-run after the
                // write; the identifier passed matches the one used for the statement.
                visitQueries.notifyQueries(1731900955, VisitTableNotifier(7))

                val environment = event.environment
                // Environment is optional: with none, no environment row is written and the
                // event's environment id is null.
                if (environment != null) {
                    database.environmentQueries.upsert(environment.id, environment.timestamp)
                }

                val consent = event.consent
                // Without consent, no consent row is written and the event's consent id is null.
                val consentId = if (consent == null) {
                    null
                } else {
                    val consentQueries = database.consentQueries
                    InsertConsentQuery(
                        consentQueries,
                        consent.id,
                        consent.cmp,
                        consent.purposes,
                        consent.vendors,
                        consent.features,
                        consent.tcString,
                        ConsentQueryMapper(consentQueries, 1)
                    ).executeAsOne() as EntityId
                }

                val environmentId = if (environment == null) null else environment.id
                val eventQueries = database.eventQueries
                // Gathers the event's own fields together with the ids collected above for the
                // event insert.
                val args = EventInsertBinder(
                    eventQueries,
                    event.id,
                    event.name,
                    event.data,
                    event.createdAt,
                    event.protocolVersion,
                    clientId,
                    environmentId,
                    visit.id,
                    userDataId,
                    consentId
                )
                (eventQueries.driver as SqlDriverHandle).execute(
                    54117546,
                    "INSERT INTO event(id, name, data, created_at, protocol_version, environment_id, client_id, visit_id, user_data_id, user_consent_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    args
                )
                // Notifies observers of the event queries after the insert, using the same
                // identifier as the statement.
                eventQueries.notifyQueries(54117546, EventTableNotifier(12))
                unit
            }
            10 -> {
                val statement = p as SqlStatement
                val set = receiver as HashSet<*>
                // Binds each id in the captured set to successive parameters from index 0, in the
                // set's iteration order; an empty set binds nothing.
                set.forEachIndexed { i, value ->
                    statement.bindString(i, (value as EntityId).toString())
                }
                unit
            }
            11 -> {
                // Rebuilds an analytics event from a ten-column row: id, name, JSON data decoded
                // through the data adapter, creation time from epoch seconds, and protocol
                // version.
                val cursor = p as SqlCursor
                val queries = payload as AdapterQueries
                val arg0 = IdParser.parse(cursor.getString(0)!!)
                val arg1 = cursor.getString(1)!!
                val dataAdapter = (queries.adapters as EventColumnAdapter).dataAdapter as EventColumnAdapter
                val data = dataAdapter.decode(cursor.getString(2)!!)
                val createdAt = TimestampFactory.fromEpochSeconds(cursor.getLong(3)!!, 0L)
                val arg2 = cursor.getString(4)!!
                // The linked ids are only parsed; the event takes them from the captured session data.
                IdParser.parse(cursor.getString(5)!!)
                // Columns 6 and 9 may be null and are parsed only when present; the other parsed
                // columns use !! and throw on null.
                val arg5 = cursor.getString(6)
                if (arg5 != null) IdParser.parse(arg5)
                IdParser.parse(cursor.getString(7)!!)
                IdParser.parse(cursor.getString(8)!!)
                val arg11 = cursor.getString(9)
                if (arg11 != null) IdParser.parse(arg11)
                val session = receiver as EventSessionData
                AnalyticsEvent(
                    arg0,
                    arg1,
                    data as kotlinx.serialization.json.c,
                    createdAt,
                    arg2,
                    session.client,
                    session.environment,
                    session.visit,
                    session.userData,
                    session.consent
                )
            }
            12 -> {
                val cursor = p as SqlCursor
                // Reads a row of linked ids into EventLinks: columns 2 and 5 are nullable and
                // become null when empty, the other id columns must be present, and column 6 is
                // kept as text.
                val arg0 = IdParser.parse(cursor.getString(0)!!)
                val arg1 = IdParser.parse(cursor.getString(1)!!)
                val column2 = cursor.getString(2)
                val arg2 = if (column2 != null) IdParser.parse(column2) else null
                val arg3 = IdParser.parse(cursor.getString(3)!!)
                val arg4 = IdParser.parse(cursor.getString(4)!!)
                val column5 = cursor.getString(5)
                val arg5 = if (column5 != null) IdParser.parse(column5) else null
                val arg6 = cursor.getString(6)!!
                EventLinks(arg0, arg1, arg2, arg3, arg4, arg5, arg6)
            }
            13 -> {
                val statement = p as SqlStatement
                val params = receiver as EventQueryParams
                // Binds eight parameters in order: since, environment id, client id, visit id,
                // user data id, consent id, name and limit. A null client or consent id is bound
                // as a null string.
                statement.bindLong(0, params.since)
                statement.bindString(1, params.environmentId.toString())
                statement.bindString(2, params.clientId?.toString())
                statement.bindString(3, params.visitId.toString())
                statement.bindString(4, params.userDataId.toString())
                statement.bindString(5, params.userConsentId?.toString())
                statement.bindString(6, params.name)
                statement.bindLong(7, params.limit)
                unit
            }
            14 -> {
                p as Throwable
                (receiver as HandlerDispatcher).handler.removeCallbacks(payload as PendingRunnable)
                unit
            }
            15 -> {
                KoinPlatform.a(receiver as Level, payload as List<*>, p as KoinApplication)
            }
            16 -> {
                p as Throwable
                (receiver as MutexLock).unlock(null)
                unit
            }
            17 -> {
                MyContentFragment.configureTab(
                    receiver as MyContentFragment,
                    payload as FragmentMyContentBinding,
                    p as com.google.android.material.tabs.b
                )
            }
            18 -> {
                onNotificationToggle(receiver as FunctionOneArg, payload as StateHolder, p as Boolean)
            }
            19 -> {
                buildChannelGrid(receiver as PodcastBrowserState, payload as FunctionOneArg, p as GridScope)
            }
            20 -> {
                PodcastDetailsViewModel.onEpisodeAction(
                    receiver as PodcastEpisodeItem,
                    payload as PodcastDetailsViewModel,
                    p as String
                )
            }
            21 -> {
                PrenlyCmpSettingsDialog.applyConsentSettings(
                    receiver as PrenlyCmp,
                    payload as List<*>,
                    p as PrenlyConsentStorage
                )
            }
            22 -> {
                val response = p as SuccessResponse
                // Saves the downloaded title-group JSON to disk before parsing it.
                val data: String = response.data
                (receiver as ContentRepository).diskStore.saveTitleGroupList(data)
                // Parses with the captured titles when present, or without titles when none were
                // captured.
                val titles = payload as List<*>?
                if (titles == null) {
                    TitleGroupUtil.readJsonListWithoutTitles(data)
                } else {
                    TitleGroupUtil.readJsonList(data, titles)
                }
            }
            23 -> {
                val identifier = payload as IssueIdentifier
                val response = p as SuccessResponse
                val json = JsonCodecs.create(JsonCodec.Default)
                val data = response.data!!
                // Decodes the fresh issue with a default JSON codec; the !! on the response data
                // throws when the body is missing.
                var issue = json.decodeFromString(Issue.serializer(), data)
                val repository = receiver as ContentRepository
                val diskStore = repository.diskStore
                try {
                    val diskIssue = diskStore.loadIssueFromDisk(identifier)
                    // If the disk copy has a non-null lastModified equal to the fresh one, nothing
                    // has changed, so the decoded issue is returned as is: nothing is saved, the
                    // issue info is left alone and no title id is copied in.
                    if (diskIssue != null && diskIssue.lastModified != null &&
                        issue.lastModified == diskIssue.lastModified
                    ) {
                        return issue
                    }
                } catch (e: Exception) {
                    Logs.tree.log()
                }
                val issueInfoStore = repository.issueInfoStore
                var issueInfo = issueInfoStore.get(identifier)
                // The first download of an issue creates its info from the decoded issue and
                // stores it; later downloads reuse the stored info.
                if (issueInfo == null) {
                    issueInfo = IssueInfo(issue)
                    issueInfoStore.update(issueInfo)
                }
                // The returned issue takes its title id from the stored info, and the raw JSON is
                // saved under that info's identifier.
                issue = issue.copy(issueInfo.titleId)
                diskStore.saveIssueToDisk(issueInfo.identifier, data, issueInfo)
                issue
            }
            24 -> {
                // Enriches a log entry before handing it to the captured callback.
                val entry = p as LogEntryBuilder
                val reporter = receiver as PrenlyAnalyticsReporter
                // Global properties and tags are added only when consent is enabled and the
                // statistics module exists and has global data.
                if (reporter.consentEnabled) {
                    val store = reporter.statisticsModule
                    if (store != null) {
                        val globalData = store.globalEventData
                        if (globalData != null) {
                            entry.globalProperties = globalData.properties
                            entry.globalTags = globalData.tags
                        }
                    }
                }
                val consentReport = reporter.consentReport
                // Consent is attached whenever a consent report exists, regardless of
                // consentEnabled. A blank cmp leaves the entry's consent unset.
                if (consentReport != null) {
                    val filler = ConsentFiller(consentReport, 12)
                    val cmp = consentReport.cmp
                    if (!StringChecks.isBlankText(cmp)) {
                        val builder = ConsentBuilder(cmp)
                        // The filler populates the builder's purposes, vendors, features and
                        // version, which are then copied into an immutable snapshot.
                        filler.invoke(builder)
                        entry.consent = ConsentSnapshot(cmp, builder.purposes, builder.vendors, builder.features, builder.version)
                    }
                }
                (payload as FunctionOneArg).invoke(entry)
                unit
            }
            25 -> {
                // Removes the dispose barrier for the captured name, with the argument as the
                // barrier.
                ReplicaAnalyticReporter.removeAnalyticContextDisposeBarrier(
                    receiver as ReplicaAnalyticReporter,
                    payload as String,
                    p as ConditionalFlagBarrier
                )
            }
            26 -> {
                ReplicaAnalyticReporter.reportItemEngagement(
                    receiver as ReplicaAnalyticReporter,
                    payload as ReplicaAnalyticEffect.ReplicaItemEngagement,
                    p as AnalyticContext
                )
            }
            27 -> {
                SettingsFragment.onPrivacyPolicyOptions(receiver as Context, payload as SettingsFragment, p as OptionEvent)
            }
            28 -> {
                val statement = p as SqlStatement
                val id = (payload as IdQuery).id as EntityId
                statement.bindString(0, id.toString())
                unit
            }
            else -> {
                // Any case number not listed above binds the captured id at index 0, just as cases
                // 5, 8 and 28 do.
                val statement = p as SqlStatement
                val id = (payload as IdQuery).id as EntityId
                statement.bindString(0, id.toString())
                unit
            }
        }
    }
}
