package com.velrotor.reader.login

import android.app.Activity
import androidx.fragment.app.Fragment
import se.synenia.media.reader.usermanager.UserManager

/** The login of an auth module: its login screen, its logout and what it adds to app URLs. */
abstract class StandardAuthenticationProvider {

    abstract val loginFragment: Fragment?

    /** Ends the app's session. */
    open fun onLogout(activity: Activity) {
        UserManager.logOut()
    }

    open fun appendUrlParameters(url: String?): String = url.orEmpty()
}
