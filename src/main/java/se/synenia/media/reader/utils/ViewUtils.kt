package se.synenia.media.reader.utils

import android.content.res.Resources
import kotlin.math.roundToInt

object ViewUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
