package se.synenia.media.reader.utils

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

object ViewUtils {
    /** Scaled pixels to pixels on this screen. */
    @JvmStatic
    fun spToPx(sp: Double): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), Resources.getSystem().displayMetrics).roundToInt()
}
