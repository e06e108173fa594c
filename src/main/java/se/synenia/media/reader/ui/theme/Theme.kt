/*
 * Provides the app's extra colours through a composition local next to Material's theme, and
 * converts theme dimension attributes to dp. Any composable reading prenlyColors must sit inside
 * PrenlyTheme, since the local's default throws.
 */
package se.synenia.media.reader.ui.theme

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import se.synenia.media.reader.R

/** The app's own colours, beside Material's. */
@Immutable
data class PrenlyColors(
    val topBarColor: Color,
    val topBarTextColor: Color,
    val statusBarColor: Color,
)

/**
 * Static local: changing the provided colours recomposes the whole subtree, not just its readers;
 * the default factory fails fast when no PrenlyTheme is above.
 */
private val LocalPrenlyColors = staticCompositionLocalOf<PrenlyColors> { error("No PrenlyTheme") }

val MaterialTheme.prenlyColors: PrenlyColors
    @Composable get() = LocalPrenlyColors.current

@Composable
fun PrenlyTheme(content: @Composable () -> Unit) {
    // Read with colorResource on each composition, so the colours follow the current
    // configuration's resources.
    val colors = PrenlyColors(
        topBarColor = colorResource(R.color.top_bar),
        topBarTextColor = colorResource(R.color.top_bar_text),
        statusBarColor = colorResource(R.color.colorPrimaryDark),
    )
    CompositionLocalProvider(LocalPrenlyColors provides colors) {
        // Material's own colours, typography and shapes keep their defaults; only the content is
        // passed on.
        MaterialTheme(content = content)
    }
}

/** The theme's dimension [attr], or [default] when the theme has none. */
@Composable
fun getDimension(@AttrRes attr: Int, default: Dp): Dp {
    val context = LocalContext.current
    val value = TypedValue()
    // Passing true follows references, so an attribute pointing at a dimen resource resolves to
    // that dimen's value.
    if (!context.theme.resolveAttribute(attr, value, true)) return default
    // Rounds to whole pixels, so converting back can shift the dp: at density 2, 5.3 dp becomes
    // 10.6 px, rounded to 11 px, read back as 5.5 dp.
    val pixels = TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
    return with(LocalDensity.current) { pixels.toDp() }
}
