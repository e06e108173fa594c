package unnamed

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import org.koin.java.KoinJavaComponent
import se.synenia.tts.TtsService

/** Starts the speech engine with the app and tells of the chosen voice. */
class TtsManager(context: Context, voiceManager: TtsVoiceManager) {
    val voiceEvents: Observable<VoiceState> = voiceManager.voiceUpdates

    init {
        TtsService.init(context)
    }

    companion object {
        @JvmStatic
        fun getInstance(): TtsManager = KoinJavaComponent.get(TtsManager::class.java)
    }
}
