/*
 * Answers the reader's authority calls through the activity ContextHolder currently tracks: login
 * opens the login screen from it, and logout hands it to the provider's onLogout.
 */
package com.velrotor.reader.base.authenticate

import android.app.Activity
import android.content.Intent
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.login.StandardAuthenticationProvider
import com.velrotor.reader.ui.LoginBuyActivity
import se.synenia.media.reader.net.authorization.Authority

/** Logs in and out through the auth module's provider, from the activity in front. */
class AuthenticateManager(private val provider: StandardAuthenticationProvider) : Authority {

    override fun hasLogin() = true

    override fun login() {
        // With no activity in front, login does nothing, and logout likewise.
        val activity = ContextHolder.instance.currentActivity ?: return
        activity.startActivity(Intent(activity, LoginBuyActivity::class.java))
    }

    override fun logout() {
        ContextHolder.instance.currentActivity?.let(::signOut)
    }

    fun signOut(activity: Activity) {
        provider.onLogout(activity)
    }
}
