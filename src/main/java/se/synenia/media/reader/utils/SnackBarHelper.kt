/*
 * Tracks the resumed activity through lifecycle callbacks. showSnackBar then posts a long snack
 * bar onto that activity's content view on the main thread. Text sent while no activity is resumed
 * is dropped.
 */
package se.synenia.media.reader.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference
import se.synenia.media.reader.thread.Dispatch

/**
 * Shows snack bars on the activity in front, from any thread. The application registers it for
 * the activities' lifecycle callbacks.
 */
object SnackBarHelper : Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so a paused or finished activity can be collected. It is empty from a pause
     * until the next resume.
     */
    private var resumed = WeakReference<Activity>(null)

    @JvmStatic
    fun showSnackBar(text: String) {
        Dispatch.async.main {
            // The activity is read when the posted block runs, not when showSnackBar is called, so
            // the bar lands on whichever activity is resumed at that moment.
            resumed.get()?.let { activity ->
                Snackbar.make(activity.findViewById<View>(android.R.id.content), text, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Compared by identity, so the pause of an activity that is no longer held cannot clear
        // the one that has since resumed.
        if (resumed.get() === activity) resumed.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
