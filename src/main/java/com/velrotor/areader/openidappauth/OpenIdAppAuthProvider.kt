/*
 * Connects the OpenID login to the app's authentication provider: it supplies the login fragment,
 * ends the session on logout, and tags URLs with the stored sso id. onLogout sends an AppAuth
 * request to the end-session endpoint with the stored id token as hint and the app's redirect as
 * post-logout target. It then clears every stored value. Both classes read the same preferences
 * file, so values the fragment stores are seen here.
 */
package com.velrotor.areader.openidappauth

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.login.StandardAuthenticationProvider
import com.velrotor.reader.openidappauth.R
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import se.synenia.media.reader.activity.StartPageActivity

class OpenIdAppAuthProvider : StandardAuthenticationProvider() {

    private val openIdPrefs: OpenIdAppAuthPrefs by lazy { OpenIdAppAuthPrefs.create() }

    /**
     * A new fragment instance on every read.
     */
    override val loginFragment: Fragment?
        get() = OpenIdAppAuthLoginFragment()

    /**
     * Clears all four stored values, including the AuthState the fragment wrote.
     */
    private fun clearSession() {
        openIdPrefs.openidAuthState = null
        openIdPrefs.ssoId = null
        openIdPrefs.idToken = null
        openIdPrefs.accessToken = null
    }

    override fun onLogout(activity: Activity) {
        super.onLogout(activity)
        // Throws if the activity is neither a BaseKtActivity nor a BaseActivity.
        val appResources = getAppResourcesFromBaseActivity(activity)

        // AppAuth sends the request to the authorization endpoint slot, so the end-session URL
        // goes there and the browser opens it.
        val serviceConfig = AuthorizationServiceConfiguration(
            Uri.parse(appResources.getString(R.string.openid_url_endsession)),
            Uri.parse(appResources.getString(R.string.openid_url_token))
        )

        val builder = AuthorizationRequest.Builder(
            serviceConfig,
            appResources.getString(R.string.openid_client_id),
            ResponseTypeValues.CODE,
            Uri.parse(appResources.getString(R.string.openid_redirect))
        )

        val parameters: HashMap<String, String?> = HashMap()
        // Null when no id token is stored, for example after an earlier logout.
        parameters["id_token_hint"] = openIdPrefs.idToken
        parameters["post_logout_redirect_uri"] = appResources.getString(R.string.openid_redirect)
        builder.setAdditionalParameters(parameters)
        val request = builder.build()

        val authService = AuthorizationService(activity)
        // When the browser flow completes, StartPageActivity opens; FLAG_UPDATE_CURRENT reuses any
        // existing PendingIntent with request code 1234 and replaces its extras.
        authService.performAuthorizationRequest(
            request, PendingIntent.getActivity(
                activity,
                1234,
                Intent(activity, StartPageActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // The request has started the browser; the service and its custom tab binding are done.
        authService.dispose()

        // Runs straight after the browser is launched, without waiting for the server to confirm
        // logout.
        clearSession()
    }

    override fun appendUrlParameters(url: String?): String {
        var returnUrl = super.appendUrlParameters(url)
        if(!openIdPrefs.ssoId.isNullOrBlank()) {
            // Joined with "&" when the URL already has a query string, else with "?".
            returnUrl += (if ('?' in returnUrl) "&" else "?") + "ssoid=${openIdPrefs.ssoId}"
        }
        return returnUrl
    }

    private fun getAppResourcesFromBaseActivity(baseActivity: Activity?) = if (baseActivity is BaseKtActivity) {
        baseActivity.appResources()
    } else {
        (baseActivity as BaseActivity).appResources()
    }
}
