/*
 * Shows a centred progress spinner while a coroutine keeps asking the app upgrade manager for an
 * immediate upgrade. Upgraded and NotAvailable both end the loop and call onFinished. Before that,
 * NotAvailable shows a toast and tries to open the app's Play Store page. Cancelled and Failed
 * loop back and ask again. The remembered upgraded flag is written by the coroutine and read by
 * composition, and it decides whether the effect stays in composition.
 */
package se.synenia.media.reader.screens.forceupgrade

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.isActive
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.app.upgrade.rememberAppUpgradeManager
import se.synenia.media.reader.app.upgrade.requireImmediateUpgrade
import se.synenia.media.reader.base.R
import se.synenia.media.reader.ui.preview.DevicesPreview
import se.synenia.media.reader.ui.theme.PrenlyTheme
import timber.log.Timber

@Composable
private fun Content() {
    // The scaffold padding is applied before fillMaxSize, so the spinner is centred within the
    // area left after the scaffold insets.
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}

@DevicesPreview
@Composable
private fun ForceUpdateScreenPreview() {
    // Only the spinner is previewed, so the preview never starts the upgrade request.
    PrenlyTheme { Content() }
}

@Composable
fun ForceUpgradeScreen(
    onFinished: () -> Unit = {},
) {
    // Starts the upgrade loop; the spinner from Content stays on screen while it runs.
    RegisterImmediateUpgrade(onFinished)
    Content()
}

@Composable
private fun RegisterImmediateUpgrade(
    onFinished: () -> Unit = {},
) {
    // Once true, the retry loop ends and the branch below leaves composition, which cancels this
    // LaunchedEffect; the loop checks it too, as an answer that comes at once never suspends.
    var upgraded by remember { mutableStateOf(false) }

    if (!upgraded) {
        val context = LocalContext.current
        val appUpgradeManager = rememberAppUpgradeManager()
        // The effect is keyed on the manager instance, so a different instance restarts the loop
        // with that instance.
        LaunchedEffect(appUpgradeManager) {
            // Retry indefinitely while coroutine is active
            while (isActive && !upgraded) {
                // Cancelled and Failed lead straight to the next request, with no delay or retry
                // limit between attempts.
                when (appUpgradeManager.requireImmediateUpgrade()) {
                    AppUpgradeManager.Result.Upgraded -> {
                        onFinished()
                        upgraded = true
                    }

                    AppUpgradeManager.Result.NotAvailable -> {
                        Toast.makeText(context, R.string.force_update_warn_msg, Toast.LENGTH_SHORT).show()
                        try {
                            // setPackage limits the intent to the Play Store app. If that app is
                            // missing, the exception is logged and the flow still finishes.
                            context.startActivity(
                                Intent()
                                    .setAction(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName))
                                    .setPackage("com.android.vending"),
                            )
                        } catch (_: ActivityNotFoundException) {
                            Timber.wtf("No Play Store to show the store page")
                        }
                        // Runs whether or not the store page opened.
                        onFinished()
                        upgraded = true
                    }

                    AppUpgradeManager.Result.Cancelled, AppUpgradeManager.Result.Failed -> {
                        // do nothing, loop will continue and retry
                    }
                }
            }
        }
    } else {
        // Upgrade already handled: signal completion again on every recomposition.
        onFinished()
    }
}
