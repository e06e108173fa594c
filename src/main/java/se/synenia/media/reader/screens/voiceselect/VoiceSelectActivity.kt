/*
 * Lists the speech service's voices in a single-choice list, checks the voice the manager holds,
 * and hands the tapped voice to the manager.
 */
package se.synenia.media.reader.screens.voiceselect

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import se.synenia.tts.TtsService
import unnamed.TtsVoiceManager

/** The speech engine's voices; the one picked is kept as the voice to read aloud with. */
class VoiceSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val voices = TtsService.getVoices()
        val list = ListView(this).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
            voices.map { "${it.name} (${it.locale.displayName})" })
        // indexOf gives -1 when the manager's voice is not among the listed ones.
        list.setItemChecked(voices.indexOf(TtsVoiceManager.getInstance().voice), true)
        // Positions match the voices list because the labels were mapped from it in the same
        // order.
        list.setOnItemClickListener { _, _, position, _ -> TtsVoiceManager.getInstance().setVoice(voices[position]) }
        setContentView(list)
        setTitle(se.synenia.media.reader.base.R.string.tts_select_voice)
    }
}
