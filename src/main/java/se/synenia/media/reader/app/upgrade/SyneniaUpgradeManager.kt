package se.synenia.media.reader.app.upgrade

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/** [AppUpgradeManager] over Play's in-app update library: the Play Store runs the update. */
class SyneniaUpgradeManager(
    private val activity: Activity,
    private val appUpdateManager: AppUpdateManager,
) : AppUpgradeManager {

    override suspend fun updateInfo(): AppUpdateInfo? = appUpdateManager.appUpdateInfo.awaitOrNull()

    override suspend fun startImmediateUpgrade(info: AppUpdateInfo): AppUpgradeManager.Result {
        val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
        return when (appUpdateManager.startUpdateFlow(info, activity, options).awaitOrNull()) {
            Activity.RESULT_OK -> AppUpgradeManager.Result.Upgraded
            Activity.RESULT_CANCELED -> AppUpgradeManager.Result.Cancelled
            else -> AppUpgradeManager.Result.Failed
        }
    }
}

/**
 * The task's result, or null (logged) when it fails, e.g. when no Play Store answers. The listener
 * runs on the completing thread; the continuation's dispatcher decides where the caller resumes.
 */
private suspend fun <T> Task<T>.awaitOrNull(): T? = suspendCancellableCoroutine { continuation ->
    addOnCompleteListener(Executor(Runnable::run)) { task ->
        if (!task.isSuccessful) Timber.w(task.exception, "In-app update task failed")
        continuation.resume(if (task.isSuccessful) task.result else null)
    }
}
