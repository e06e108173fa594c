package se.synenia.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Reads text aloud through the device's speech engine (Android's TextToSpeech). */
object TtsService {
    private var engine: TextToSpeech? = null

    private val ended = PublishSubject.create<String>()

    /** Emits the id of each utterance the engine has finished or failed. */
    val utteranceEnded: Observable<String> = ended.hide()

    private val listener = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) = Unit
        override fun onDone(utteranceId: String) = ended.onNext(utteranceId)
        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) = ended.onNext(utteranceId)
    }

    fun init(context: Context) {
        engine?.shutdown()
        engine = TextToSpeech(context.applicationContext, null).apply { setOnUtteranceProgressListener(listener) }
    }

    /** The engine's voices; none before the engine is ready. */
    @JvmStatic
    fun getVoices(): Array<Voice> =
        engine?.voices.orEmpty().sortedBy { it.name }.map { Voice(it.name, it.locale, true) }.toTypedArray()

    /** Speaks [text] in [voice] (the engine's default when null) at [speed] (1 is normal). */
    fun speak(text: String, voice: Voice?, speed: Float, utteranceId: String) {
        val engine = engine ?: return
        engine.voices.orEmpty().firstOrNull { it.name == voice?.name }?.let { engine.voice = it }
        engine.setSpeechRate(speed)
        engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

    fun stop() {
        engine?.stop()
    }
}
