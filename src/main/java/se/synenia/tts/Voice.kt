package se.synenia.tts

import java.util.Locale

/** A voice to read text aloud with; system voices are those of the device's speech engine. */
data class Voice(val name: String, val locale: Locale, val isSystemVoice: Boolean)
