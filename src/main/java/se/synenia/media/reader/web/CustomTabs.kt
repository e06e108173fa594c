package se.synenia.media.reader.web

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import se.synenia.media.reader.R

/** What a configurator may change of a custom tab before it opens. */
class CustomTabsOptions(val intent: Intent) {
    var startAnimationOptions: ActivityOptions? = null
}

typealias CustomTabsConfigurator = CustomTabsOptions.() -> Unit

/** The app's custom tab: its toolbar in the app's colour. */
fun defaultConfigurator(context: Context): CustomTabsConfigurator = {
    intent.putExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, ContextCompat.getColor(context, R.color.colorPrimary))
}

/** This configurator, then [other]. */
operator fun CustomTabsConfigurator.plus(other: CustomTabsConfigurator): CustomTabsConfigurator = {
    this@plus(this)
    other(this)
}

/** Opens [uri] in a custom tab (the browser when none is installed). */
fun Context.showCustomTabs(uri: Uri, configurator: CustomTabsConfigurator = defaultConfigurator(this)) {
    val options = CustomTabsOptions(CustomTabsIntent.Builder().build().intent)
    options.configurator()
    options.intent.data = uri
    startActivity(options.intent, options.startAnimationOptions?.toBundle())
}
