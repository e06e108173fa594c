package se.synenia.media.reader.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

/**
 * Shows a snackbar on the activity in front. The app registers it for its activities' lifecycle,
 * so it knows which one that is; with none in front, nothing shows.
 */
object SnackBarHelper : Application.ActivityLifecycleCallbacks {
    private var resumed = WeakReference<Activity>(null)

    @JvmStatic
    fun showSnackBar(text: String) {
        val content = resumed.get()?.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(content, text, Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed.get() === activity) resumed.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
