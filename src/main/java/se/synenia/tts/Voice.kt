package se.synenia.tts

/** A text-to-speech voice, by its name. */
data class Voice(val name: String)
