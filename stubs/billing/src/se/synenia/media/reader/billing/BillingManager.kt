/*
 * Stand-in for the app store's billing service (the store's subscription records), which can't
 * be had here. It answers as a store would for a user who has bought nothing: the app has no
 * subscriptions. Only a test sets [BillingManager.paid], to answer as the store would for a
 * subscriber.
 */
package se.synenia.media.reader.billing

import io.reactivex.rxjava3.core.Single

class BillingManager private constructor() {

    /** Whether the store holds a subscription of this app for the user. */
    fun appHasSubscriptions(): Single<Boolean> = Single.fromCallable { paid }

    companion object {
        private val instance = BillingManager()

        /** Set by tests only: the store answers that the user subscribes. */
        @Volatile
        var paid = false

        @JvmStatic
        fun getInstance(): BillingManager = instance
    }
}
