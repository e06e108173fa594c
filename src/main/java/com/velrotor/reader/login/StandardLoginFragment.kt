package com.velrotor.reader.login

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.model.ProvisionalItem
import se.synenia.media.reader.usermanager.UserManager

/** The base of the login screens: their login ViewModel and the app's resources. */
abstract class StandardLoginFragment : Fragment() {

    protected val viewModel: LoginViewModel by viewModels()

    fun appResources() = AppResources(requireContext())
}

class LoginViewModel : ViewModel() {

    private var provisionalItem: ProvisionalItem? = null

    fun setProvisionalItem(item: ProvisionalItem?) {
        provisionalItem = item
    }

    /** Stores the session of the user the identity server logged in; the access token keys it. */
    fun login(email: String?, accessToken: String) {
        UserManager.logIn(accessToken, email)
    }
}
