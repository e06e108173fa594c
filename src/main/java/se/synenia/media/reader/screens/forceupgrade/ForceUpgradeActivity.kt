/*
 * Hosts the forced-upgrade screen in its own activity, which closes itself through finish() once
 * the screen reports completion. Callers get the launch intent from buildIntent, which clears any
 * existing task first.
 */
package se.synenia.media.reader.screens.forceupgrade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import se.synenia.media.reader.ui.theme.setPrenlyContent

class ForceUpgradeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setPrenlyContent {
            ForceUpgradeScreen(
                { finish() }
            )
        }
    }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context): Intent {
            // NEW_TASK together with CLEAR_TASK ends every activity in the target task, so this
            // screen is left alone on the back stack and can be started from a non-activity
            // context.
            return Intent(context, ForceUpgradeActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        }
    }
}
