package unnamed

import android.graphics.Color

/** Colours given as strings in the server's data ("#rrggbb", "#aarrggbb" or a colour name). */
object ColorParser {
    /** The parsed colour, or [default] when [color] is missing or can't be read. */
    @JvmStatic
    fun parseColor(default: Int, color: String?): Int =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default
}
