/*
 * Gives Java callers, through a static method, the regular weight of whichever font Font.app
 * names.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import se.synenia.media.reader.base.ui.contract.Font
import se.synenia.media.reader.base.ui.contract.FontWeight

/** The app font's typefaces. */
object TypefaceProvider {
    @JvmStatic
    fun getRegular(context: Context): Typeface = Font.app.getTypeface(context, FontWeight.REGULAR)
}
