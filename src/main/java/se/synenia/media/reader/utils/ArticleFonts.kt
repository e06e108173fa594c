package se.synenia.media.reader.utils

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.R

/** The fonts articles can be read in (R.array.font_article_ids). */
object ArticleFonts : KoinComponent {
    /** The font chosen in the reader's settings. */
    @JvmStatic
    fun getCurrentTypeface(): Typeface? {
        val ids = get<Context>().resources.obtainTypedArray(R.array.font_article_ids)
        try {
            return ResourcesCompat.getFont(get(), ids.getResourceId(Preferences.getFontIndex(), 0))
        } finally {
            ids.recycle()
        }
    }
}
