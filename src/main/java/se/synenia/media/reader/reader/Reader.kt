package se.synenia.media.reader.reader

import se.synenia.tts.TtsService
import se.synenia.tts.Voice

/** Reads the selected text aloud. */
class Reader {
    /** The text the reader reads, if any. */
    var selection: String? = null
        private set

    fun select(text: String) {
        selection = text
    }

    /** Stops reading and forgets the selection. */
    fun clearSelection() {
        selection = null
        TtsService.stop()
    }

    /** Starts reading the selection aloud; false when nothing is selected. */
    fun read(voice: Voice?, speed: Float): Boolean {
        val text = selection ?: return false
        TtsService.speak(text, voice, speed, UTTERANCE_ID)
        return true
    }

    fun stop() {
        TtsService.stop()
    }

    private companion object {
        const val UTTERANCE_ID = "reader"
    }
}
