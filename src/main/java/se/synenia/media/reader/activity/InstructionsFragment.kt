/*
 * Fills the text page layout with the app's instructions text once its view exists.
 */
package se.synenia.media.reader.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import se.synenia.media.reader.R

/** The app's instructions, opened from Settings. */
class InstructionsFragment : Fragment(R.layout.fragment_text_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<TextView>(R.id.page_text).setText(R.string.instructions_text)
    }
}
