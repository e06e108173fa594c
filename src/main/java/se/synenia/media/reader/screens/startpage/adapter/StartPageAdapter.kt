package se.synenia.media.reader.screens.startpage.adapter

/** Stop-gap of the settings issue until the start-page issue brings the start page's adapter. */
class StartPageAdapter {
    /** Told how far a tab's content has scrolled, and which view scrolled. */
    interface OnStarPageFragmentContentScrolled {
        fun onScrolled(scrollY: Int, viewId: Int)
    }
}
