/*
 * Fragment that hosts the Compose PodcastBrowserScreen inside a theme, titled from its arguments.
 */
package se.synenia.media.reader.screens.podcastbrowserpage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.synenia.media.reader.ui.theme.PrenlyTheme

/** The PODCASTS tab: [PodcastBrowserScreen] under the tab's name. */
class PodcastBrowserFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle ends, which for a fragment
            // is its view's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // requireArguments throws if the fragment was made without arguments. A null title is
            // passed on as it is.
            val title = requireArguments().getString(ARG_TITLE)
            setContent { PrenlyTheme { PodcastBrowserScreen(title = title) } }
        }

    companion object {
        private const val ARG_TITLE = "title"

        /**
         * Stores the title in the arguments, so it survives when the fragment is recreated.
         */
        fun newInstance(title: String?) = PodcastBrowserFragment().apply { arguments = bundleOf(ARG_TITLE to title) }
    }
}
