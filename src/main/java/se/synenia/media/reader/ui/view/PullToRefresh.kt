/*
 * Wraps the content in a Box that responds to pull-down gestures and shows the Material refresh
 * indicator at the top centre. The caller owns the refreshing flag: the pull gesture calls
 * onRefresh, and the indicator keeps showing until the caller passes refreshing as false.
 */
package se.synenia.media.reader.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullToRefresh(
    modifier: Modifier = Modifier,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    val state = rememberPullRefreshState(refreshing, onRefresh)

    Box(modifier = modifier.pullRefresh(state)) {
        content()
        // The indicator is declared after the content so that it is drawn on top of it.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = state,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}
