package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import io.reactivex.rxjava3.core.Observable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.tts.Voice

/** The text-to-speech voice the user chose in VoiceSelectActivity (default preferences, [KEY_VOICE]). */
class TtsManager(private val context: Context) {

    /** The chosen voice now and after each change; a null voice is the system's default. */
    val voiceEvents: Observable<VoiceEvent> = Observable.create { emitter ->
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { changed, key ->
            if (key == KEY_VOICE) emitter.onNext(VoiceEvent(changed.voice()))
        }
        emitter.onNext(VoiceEvent(prefs.voice()))
        prefs.registerOnSharedPreferenceChangeListener(listener)
        emitter.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    private fun SharedPreferences.voice() = getString(KEY_VOICE, null)?.let(::Voice)

    data class VoiceEvent(val voice: Voice?)

    companion object : KoinComponent {
        const val KEY_VOICE = "tts_voice"

        @JvmStatic
        fun getInstance(): TtsManager = get()
    }
}
