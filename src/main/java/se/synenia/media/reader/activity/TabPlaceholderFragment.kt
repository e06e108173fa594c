package se.synenia.media.reader.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import se.synenia.media.reader.R

/** A tab whose screen the app does not hold: shows the tab's name. */
class TabPlaceholderFragment : Fragment(R.layout.fragment_text_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.page_text).text = requireArguments().getString(ARG_NAME)
    }

    companion object {
        private const val ARG_NAME = "name"

        fun newInstance(name: String) = TabPlaceholderFragment().apply { arguments = bundleOf(ARG_NAME to name) }
    }
}
