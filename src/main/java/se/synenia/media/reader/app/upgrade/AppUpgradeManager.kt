package se.synenia.media.reader.app.upgrade

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf

/** Updates of the app through the store that installed it (Google Play). */
interface AppUpgradeManager {
    enum class Result { Upgraded, NotAvailable, Cancelled, Failed }

    /** The store's answer about updates of this app, or null when no store answers. */
    suspend fun updateInfo(): AppUpdateInfo?

    /** Runs the store's immediate (full-screen, blocking) update flow for [info]. */
    suspend fun startImmediateUpgrade(info: AppUpdateInfo): Result
}

private val AppUpdateInfo.isImmediateUpdateAvailable: Boolean
    get() = updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

/** Whether the store has an update that must be installed before the app is used. */
suspend fun AppUpgradeManager.isImmediateUpgradeRequired(): Boolean =
    updateInfo()?.isImmediateUpdateAvailable == true

/**
 * Installs the available immediate update. An update the store is already installing counts as
 * done; NotAvailable when the store has none or no store answers.
 */
suspend fun AppUpgradeManager.requireImmediateUpgrade(): AppUpgradeManager.Result {
    val info = updateInfo() ?: return AppUpgradeManager.Result.NotAvailable
    return when {
        info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
            AppUpgradeManager.Result.Upgraded
        info.isImmediateUpdateAvailable -> startImmediateUpgrade(info)
        else -> AppUpgradeManager.Result.NotAvailable
    }
}

/** The upgrade manager of the activity that shows this composition. */
@Composable
fun rememberAppUpgradeManager(): AppUpgradeManager {
    val activity = LocalContext.current as Activity
    val koin = getKoin()
    return remember(activity, koin) { koin.get { parametersOf(activity) } }
}
