package unnamed

import se.synenia.tts.Voice

/** The voice chosen to read aloud with; null for the speech engine's default. */
class VoiceState(@JvmField val voice: Voice?)
