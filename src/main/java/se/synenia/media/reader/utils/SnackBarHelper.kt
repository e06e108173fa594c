package se.synenia.media.reader.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows a snackbar on the activity in front; the application registers it at start. */
object SnackBarHelper : Application.ActivityLifecycleCallbacks {
    private var resumed: Activity? = null

    @JvmStatic
    fun register(application: Application) = application.registerActivityLifecycleCallbacks(this)

    @JvmStatic
    fun showSnackBar(text: String) {
        val content = resumed?.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(content, text, Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
