/*
 * Holds the application context and the most recently resumed activity for code that has neither
 * at hand. register must run first: it sets the context and hooks this holder into the
 * application's lifecycle callbacks, which then keep currentActivity current. Only resume and
 * destroy events change it.
 */
package com.velrotor.reader.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/** The application context, and the activity in front, tracked through the activity lifecycle. */
class ContextHolder private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Set by register; reading it before then throws, as with any unset lateinit property.
     */
    lateinit var context: Context
        private set

    /** The activity last resumed, until it is destroyed. */
    var currentActivity: Activity? = null
        private set

    fun register(application: Application) {
        context = application
        currentActivity = null
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so destroying an activity other than the tracked one leaves the
        // tracked one in place.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    companion object {
        val instance = ContextHolder()
    }
}
