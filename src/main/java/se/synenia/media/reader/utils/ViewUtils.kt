/*
 * Converts dp and sp to pixels with the system display metrics, rounding to the nearest pixel; for
 * example, 8 dp at density 2.0 gives 16 px.
 */
package se.synenia.media.reader.utils

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

object ViewUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** Scaled pixels to pixels on this screen. */
    @JvmStatic
    fun spToPx(sp: Double): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).roundToInt()
}
