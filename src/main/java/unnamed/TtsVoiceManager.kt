/*
 * Stores the chosen voice in the tts_voice preferences and publishes it through a BehaviorSubject
 * seeded from storage. Subscribers get the current voice at once, then each later change.
 */
package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale
import org.koin.java.KoinJavaComponent
import se.synenia.tts.Voice

/** The voice chosen to read aloud with, kept in the app's preferences. */
class TtsVoiceManager(context: Context) {
    private val prefs = context.getSharedPreferences("tts_voice", Context.MODE_PRIVATE)

    /**
     * Seeded at construction, so a voice chosen earlier is restored; with no stored name the state
     * holds null.
     */
    private val voiceSubject = BehaviorSubject.createDefault(VoiceState(storedVoice()))

    /** The chosen voice now and at each change. */
    @JvmField
    val voiceUpdates: Observable<VoiceState> = voiceSubject.hide()

    val voice: Voice? get() = voiceSubject.value?.voice

    fun setVoice(voice: Voice) {
        // apply writes to disk in the background while the subject updates at once, so listeners
        // don't wait for the disk.
        prefs.edit().putString(KEY_NAME, voice.name).putString(KEY_LOCALE, voice.locale.toLanguageTag())
            .putBoolean(KEY_SYSTEM, voice.isSystemVoice).apply()
        voiceSubject.onNext(VoiceState(voice))
    }

    private fun storedVoice(): Voice? = prefs.getString(KEY_NAME, null)?.let { name ->
        Voice(name, Locale.forLanguageTag(prefs.getString(KEY_LOCALE, "")!!), prefs.getBoolean(KEY_SYSTEM, true))
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_LOCALE = "locale"
        private const val KEY_SYSTEM = "system"

        @JvmStatic
        fun getInstance(): TtsVoiceManager = KoinJavaComponent.get(TtsVoiceManager::class.java)
    }
}
