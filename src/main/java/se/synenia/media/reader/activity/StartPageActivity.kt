package se.synenia.media.reader.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import se.synenia.media.reader.R
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.app.upgrade.isImmediateUpgradeRequired
import se.synenia.media.reader.screens.forceupgrade.ForceUpgradeActivity

/** The launcher: hosts the app's tabs. */
class StartPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_page)
        checkForcedUpgrade()
    }

    /** Opens the forced-upgrade screen when the store has an update that must be installed. */
    private fun checkForcedUpgrade() {
        val upgradeManager: AppUpgradeManager = get { parametersOf(this) }
        lifecycleScope.launch {
            if (upgradeManager.isImmediateUpgradeRequired()) {
                startActivity(ForceUpgradeActivity.buildIntent(this@StartPageActivity))
            }
        }
    }
}
