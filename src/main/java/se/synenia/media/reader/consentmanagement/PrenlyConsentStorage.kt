/*
 * Persists Prenly consent choices in a private SharedPreferences file and announces each write or
 * clear on a stream. The three save methods each build a purpose-to-boolean map from the CMP's
 * purpose list and pass it to saveDomainConsents. That method serializes the map to JSON, records
 * the save time plus an accept-all or reject-all time, and emits ConsentsModified. readConsents
 * reverses this by decoding the JSON and dropping names that byName cannot resolve. One instance
 * is shared through the companion, so all callers use the same preferences and stream.
 */
package se.synenia.media.reader.consentmanagement

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.EnumMap
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import se.synenia.prenly.domain.consentmanagement.Cmp
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp

internal class PrenlyConsentStorage private constructor(
    val application: Context
) {

    /**
     * A PublishSubject delivers only to current subscribers, so an observer that subscribes after
     * a save or clear never receives that event.
     */
    private val cmpStorageUpdatesStream = PublishSubject.create<PrenlyConsentStorageChange>()
    private val sharedPreferences: SharedPreferences = application.getSharedPreferences("${application.packageName}_PrenlyCMP", Context.MODE_PRIVATE)

    fun subscribeForPrenlyCmpStorageUpdates(): Observable<PrenlyConsentStorageChange> {
        // hide() returns a plain Observable, so callers cannot cast it back and push events into
        // the subject.
        return cmpStorageUpdatesStream.hide()
    }

    sealed class PrenlyConsentStorageChange {

        object ConsentsStorageCleared : PrenlyConsentStorageChange()

        object ConsentsModified : PrenlyConsentStorageChange()
    }

    fun readConsents(): Map<Cmp.Purpose, Boolean> {

        // A missing key yields "{}", which decodes to an empty map; only an empty stored string
        // takes the else branch.
        val jsonString = sharedPreferences.getString(PRENLY_CMP_CONSENTS, "{}")

        if (!jsonString.isNullOrEmpty()) {
            // Malformed stored JSON makes decodeFromString throw out of readConsents; the result
            // is collected into an EnumMap, so it iterates in enum declaration order.
            val readValues = Json.decodeFromString<Map<String, Boolean>>(jsonString)
            // Unknown purpose names are skipped
            return readValues.mapNotNull {
                val purpose = Cmp.Purpose.byName(it.key) ?: return@mapNotNull null
                purpose to it.value
            }.toMap(EnumMap<Cmp.Purpose, Boolean>(Cmp.Purpose::class.java))

        } else {
            return emptyMap()
        }
    }

    fun lastDisplayedVersionHash(): String {
        // Returns "no_data" before the first save and after clearConsentData.
        return sharedPreferences.getString(PRENLY_CMP_VERSION_HASH, null) ?: "no_data"
    }

    fun getConsentsSavedTimestamp(): Long {
        // Returns 0 when nothing has been saved since install or since the last clear.
        return sharedPreferences.getLong(PRENLY_CMP_CONSENT_TIMESTAMP, 0L)
    }

    fun getRejectAllTimestamp(): Long {
        // Nonzero only when the latest save was classified as reject-all; accept-all and mixed
        // saves reset it to 0.
        return sharedPreferences.getLong(PRENLY_CMP_REJECT_ALL_TIMESTAMP, 0L)
    }

    fun clearConsentData() {
        // apply() clears the in-memory values at once and writes to disk later, so a read right
        // after this already sees the defaults.
        sharedPreferences.edit().clear().apply()
        cmpStorageUpdatesStream.onNext(PrenlyConsentStorageChange.ConsentsStorageCleared)
    }

    fun saveConsents(
        prenlyCmp: PrenlyCmp,
        purposes: List<PrenlyCmp.Config.PrenlyPurposes>
    ): Completable {
        // Each purpose's approved flag is stored as given.
        return saveDomainConsents(prenlyCmp, purposes.toMapOfDomainConsents { it.approved })
    }

    fun saveAllAccepted(prenlyCmp: PrenlyCmp): Completable {
        return saveDomainConsents(
            prenlyCmp = prenlyCmp,
            consents = prenlyCmp.config.texts.purposes.toMapOfDomainConsents { true }
        )
    }

    /**
     * Purposes that are not changeable stay true and every changeable one becomes false; for
     * example, one fixed purpose and two optional ones give true, false, false.
     */
    fun saveAllRejected(prenlyCmp: PrenlyCmp): Completable {
        return saveDomainConsents(
            prenlyCmp = prenlyCmp,
            consents = prenlyCmp.config.texts.purposes.toMapOfDomainConsents { !it.changeable }
        )
    }

    /**
     * Purposes whose id byId cannot map are dropped; if two ids map to the same purpose, toMap
     * keeps the later value.
     */
    fun List<PrenlyCmp.Config.PrenlyPurposes>.toMapOfDomainConsents(
        hasConsent: (PrenlyCmp.Config.PrenlyPurposes) -> Boolean
    ): Map<Cmp.Purpose, Boolean> {
        return mapNotNull { purpose ->

            val domainPurpose = Cmp.Purpose.byId(purpose.id) ?: return@mapNotNull null

            domainPurpose to hasConsent(purpose)
        }.toMap()
    }

    private fun saveDomainConsents(
        prenlyCmp: PrenlyCmp,
        consents: Map<Cmp.Purpose, Boolean>
    ): Completable {
        // Nothing runs until the Completable is subscribed; subscribeOn(io) runs the write on an
        // IO thread, so ConsentsModified is also emitted on that thread.
        return Completable.fromAction {
            val json = Json.encodeToString<Map<Cmp.Purpose, Boolean>>(consents)
            val currentTime = System.currentTimeMillis()
            val acceptedAll = didUserAcceptedAll(consents)

            // Accept-all is tested first, so an empty map, which satisfies both checks, counts as
            // accept-all. With optional A=true and B=false, neither check holds and both
            // timestamps are 0. With mandatory M=true and optional A=false, reject-all holds.
            val (acceptAllTimestamp, rejectAllTimestamp) = when {
                acceptedAll -> currentTime to 0L
                didUserRejectAll(consents) -> 0L to currentTime
                else -> 0L to 0L
            }

            // All five keys go through one editor, so they are committed together.
            sharedPreferences.edit()
                .putString(PRENLY_CMP_CONSENTS, json)
                .putString(PRENLY_CMP_VERSION_HASH, prenlyCmp.getVersionHash())
                .putLong(PRENLY_CMP_CONSENT_TIMESTAMP, currentTime)
                .putLong(PRENLY_CMP_ACCEPT_ALL_TIMESTAMP, acceptAllTimestamp)
                .putLong(PRENLY_CMP_REJECT_ALL_TIMESTAMP, rejectAllTimestamp)
                .apply()
            cmpStorageUpdatesStream.onNext(PrenlyConsentStorageChange.ConsentsModified)
        }.subscribeOn(Schedulers.io())
    }

    private fun didUserRejectAll(consents: Map<Cmp.Purpose, Boolean>): Boolean {
        // Mandatory purposes are excluded so that their true value does not block a reject-all
        // result.
        val consentsWithoutMandatory = consents.filter {
            !it.key.mandatory
        }

        return consentsWithoutMandatory.isEmpty() || consentsWithoutMandatory.none { it.value }
    }

    private fun didUserAcceptedAll(consents: Map<Cmp.Purpose, Boolean>): Boolean {
        return consents.isEmpty() || consents.all { it.value }
    }

    companion object {
        private var instance: PrenlyConsentStorage? = null

        /**
         * Double-checked creation: only the first caller's context is kept, and later arguments
         * are ignored.
         */
        fun instance(context: Context): PrenlyConsentStorage {
            return instance ?: synchronized(this) {
                instance ?: PrenlyConsentStorage(context).also { instance = it }
            }
        }

        private const val PRENLY_CMP_CONSENTS = "prenlycmp_consents"
        private const val PRENLY_CMP_VERSION_HASH = "prenlycmp_versionHash"
        private const val PRENLY_CMP_CONSENT_TIMESTAMP = "prenlycmp_consentTimestamp"
        private const val PRENLY_CMP_ACCEPT_ALL_TIMESTAMP = "prenlycmp_acceptAllTimestamp"
        private const val PRENLY_CMP_REJECT_ALL_TIMESTAMP = "prenlycmp_rejectAllTimestamp"
    }
}
