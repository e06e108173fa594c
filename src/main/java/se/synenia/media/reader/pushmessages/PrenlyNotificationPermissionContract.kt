package se.synenia.media.reader.pushmessages

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** Asks the system for the permission to post notifications; the result is whether it was granted. */
class PrenlyNotificationPermissionContract : ActivityResultContract<Unit, Boolean>() {
    private val requestPermission = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: Unit): Intent =
        requestPermission.createIntent(context, Manifest.permission.POST_NOTIFICATIONS)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = requestPermission.parseResult(resultCode, intent)
}
