package se.synenia.media.reader.screens.startpage.adapter

/** The start page's listeners. */
class StartPageAdapter {
    /** Told of a tab content's vertical scroll: its offset and the scrolled view's id. */
    fun interface OnStartPageFragmentContentScrolled {
        fun onScrolled(scrollY: Int, viewId: Int)
    }
}
