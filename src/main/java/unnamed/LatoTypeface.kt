/*
 * Loads the Lato typeface at a weight, regular by default; LatoFontWeight is only another name for
 * FontWeight.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import se.synenia.media.reader.base.ui.contract.Font
import se.synenia.media.reader.base.ui.contract.FontWeight

typealias LatoFontWeight = FontWeight

fun obtainLatoTypeFace(context: Context, weight: LatoFontWeight = LatoFontWeight.REGULAR): Typeface =
    Font.LATO.getTypeface(context, weight)
