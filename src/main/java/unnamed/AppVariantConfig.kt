package unnamed

import android.content.Context
import se.synenia.media.reader.R

/** What this build of the app offers, from its resources. */
class AppVariantConfig(context: Context) {
    val showVoiceSelectPage: Boolean = context.resources.getBoolean(R.bool.show_voice_select_page)
    val isTtsEnabledByDefault: Boolean = context.resources.getBoolean(R.bool.tts_enabled_by_default)
}
