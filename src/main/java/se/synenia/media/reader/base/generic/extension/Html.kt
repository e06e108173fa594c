package se.synenia.media.reader.base.generic.extension

import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

/** Shows [html] as styled text, or hides the view when there is none. */
fun TextView.setHtmlAsTextOrGone(html: String?) {
    isVisible = !html.isNullOrEmpty()
    text = if (html.isNullOrEmpty()) null else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}
