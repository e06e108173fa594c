package se.synenia.media.reader.ui.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll

/** Whether what is connected to a scrolling screen should show or hide. */
enum class ConnectedScrollVisibility { Show, Hide }

/**
 * Reports [ConnectedScrollVisibility.Hide] when the content inside scrolls up (towards its end)
 * and [ConnectedScrollVisibility.Show] when it scrolls down, once per change of direction.
 */
fun Modifier.hideOnScroll(onVisibilityChange: (ConnectedScrollVisibility) -> Unit): Modifier = composed {
    val callback by rememberUpdatedState(onVisibilityChange)
    val connection = remember {
        object : NestedScrollConnection {
            var last: ConnectedScrollVisibility? = null

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val visibility = when {
                    available.y < 0 -> ConnectedScrollVisibility.Hide
                    available.y > 0 -> ConnectedScrollVisibility.Show
                    else -> return Offset.Zero
                }
                if (visibility != last) {
                    last = visibility
                    callback(visibility)
                }
                return Offset.Zero
            }
        }
    }
    nestedScroll(connection)
}
