/*
 * Holds the settings of one app variant, read by from(context) out of the package's version info
 * and the app's string and boolean resources.
 */
package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import se.synenia.media.reader.R

/** What sets this variant of the app apart: its build's version and its resources' values. */
data class AppVariantConfig(
    val appName: String,
    val appVariant: String,
    val versionName: String,
    val versionCode: Long,
    val privacyPolicyUrl: String,
    val showVoiceSelectPage: Boolean,
    val showInstructions: Boolean,
    val shouldClearIssues: Boolean,
    val isTtsEnabledByDefault: Boolean,
) {
    companion object {
        /**
         * JvmStatic lets Java call AppVariantConfig.from without going through Companion.
         */
        @JvmStatic
        fun from(context: Context): AppVariantConfig {
            // Looks up the app's own package with no extra flags, only to read its version.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val res = context.resources
            // A null versionName becomes an empty string, and PackageInfoCompat gives the long
            // version code on every API level.
            return AppVariantConfig(
                appName = res.getString(R.string.app_name),
                appVariant = res.getString(R.string.app_variant),
                versionName = packageInfo.versionName.orEmpty(),
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo),
                privacyPolicyUrl = res.getString(R.string.privacy_policy_url),
                showVoiceSelectPage = res.getBoolean(R.bool.show_voice_select_page),
                showInstructions = res.getBoolean(R.bool.show_instructions),
                shouldClearIssues = res.getBoolean(R.bool.should_clear_issues),
                isTtsEnabledByDefault = res.getBoolean(R.bool.tts_enabled_by_default),
            )
        }
    }
}
