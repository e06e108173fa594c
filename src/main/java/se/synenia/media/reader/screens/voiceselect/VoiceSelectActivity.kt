package se.synenia.media.reader.screens.voiceselect

import android.os.Bundle
import android.preference.PreferenceManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import se.synenia.media.reader.R
import se.synenia.media.reader.base.R as BaseR
import se.synenia.media.reader.screens.settings.settingsPage
import unnamed.TtsManager

/** The text-to-speech voices of the device; the one chosen reads articles aloud. */
class VoiceSelectActivity : AppCompatActivity() {

    private lateinit var tts: TextToSpeech

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val choices = RadioGroup(this)
        settingsPage(BaseR.string.voice).addView(choices)
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val chosen = prefs.getString(TtsManager.KEY_VOICE, null)
        tts = TextToSpeech(this) { status ->
            if (status != TextToSpeech.SUCCESS) return@TextToSpeech
            tts.voices.orEmpty().map { it.name }.sorted().forEach { name ->
                choices.addView(RadioButton(this).apply {
                    id = View.generateViewId()
                    text = name
                    minHeight = resources.getDimensionPixelSize(R.dimen.settings_row_height)
                    isChecked = name == chosen
                })
            }
        }
        choices.setOnCheckedChangeListener { group, checkedId ->
            val name = group.findViewById<RadioButton>(checkedId).text.toString()
            prefs.edit().putString(TtsManager.KEY_VOICE, name).apply()
        }
    }

    override fun onDestroy() {
        tts.shutdown()
        super.onDestroy()
    }
}
