/*
 * Runs an OpenID Connect authorization-code login in the browser through AppAuth, then exchanges
 * the code for tokens and signs the user in. onViewCreated either shows a signed-in state with a
 * sign-out button, or calls startAuthFlow, which builds a request from string resources and
 * launches it with request code 100. onActivityResult reads the browser's answer, and
 * onAuthResponse runs the token exchange. It stores the serialized AuthState, the tokens and the
 * id token's sub claim in OpenIdAppAuthPrefs, then calls viewModel.login. authState is only
 * created by startAuthFlow, so a result reaching a fresh instance updates nothing.
 */
package com.velrotor.areader.openidappauth

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.model.ProvisionalItem
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.login.StandardLoginFragment
import com.velrotor.reader.openidappauth.R
import com.velrotor.reader.ui.LoginBuyActivity
import com.velrotor.reader.utilities.ActivityUtility
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.ResponseTypeValues
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class OpenIdAppAuthLoginFragment :
    StandardLoginFragment() {
    /**
     * Set from outside or filled by resolveAuthenticateManager; reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var authenticateManager: AuthenticateManager

    /**
     * Built from ContextHolder's context when the fragment is constructed, so it does not depend
     * on the fragment being attached.
     */
    private val prefs = OpenIdAppAuthPrefs.create()

    /**
     * Built once, from the authorize and token endpoint strings, and shared by the AuthState and
     * the request in startAuthFlow.
     */
    private val serviceConfig by lazy {
        AuthorizationServiceConfiguration(
            Uri.parse(appResources().getString(R.string.openid_url_authorize)),
            Uri.parse(appResources().getString(R.string.openid_url_token))
        )
    }
    /**
     * requireContext makes the first access throw unless the fragment is attached; onDestroy
     * reaches it too, so it is created there if the flow never ran.
     */
    private val authService by lazy {
        // The identity server is at the content API's base URL, a setting that may be plain HTTP.
        AuthorizationService(requireContext(), AppAuthConfiguration.Builder()
            .setConnectionBuilder { uri -> URL(uri.toString()).openConnection() as HttpURLConnection }
            .setSkipIssuerHttpsCheck(true).build())
    }
    private var authState: AuthState? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 matches the request code used in startAuthRequest; other codes only reach the base
        // class.
        if (requestCode == 100) {
            data?.run {
                val authResp = AuthorizationResponse.fromIntent(this)
                val authExc = AuthorizationException.fromIntent(this)
                when {
                    // No response but an exception means the flow was cancelled or failed before a
                    // code came back, so the hosting activity closes; both null is ignored.
                    authResp == null -> {
                        if (authExc != null)
                            activity?.finish()
                    }
                    // A response with an error is recorded in the stored AuthState, and no login
                    // follows.
                    authExc != null -> {
                        authState?.update(authResp, authExc)
                        prefs.openidAuthState = authState?.jsonSerializeString()
                    }
                    authResp.authorizationCode != null -> {
                        // The base class is also told of the login under RESULT_OPEN_ID_LOGIN; the
                        // original result is still passed on below, so in this case it sees two
                        // calls.
                        onAuthResponse(authResp)
                        super.onActivityResult(RESULT_OPEN_ID_LOGIN, Activity.RESULT_OK, this)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        authService.dispose()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_open_id_app_auth, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provisional =
            ActivityUtility.getExtra<ProvisionalItem?>(
                activity?.intent,
                savedInstanceState,
                PROVISIONAL_KEY
            )
        // The provisional item comes from the activity's intent extras or the saved state under
        // PROVISIONAL_KEY, and may be null.
        viewModel.setProvisionalItem(provisional)

        // If user already has an sso id set the OpenID flow won't be started
        if (provisional != null && !prefs.ssoId.isNullOrBlank()) {
            getLoginRedirectText()?.text =
                appResources().getString(R.string.open_id_your_logged_in)
            getSignOutButton()?.visibility = View.VISIBLE
            getSignOutButton()?.setOnClickListener { resolveAuthenticateManager().signOut(requireActivity()) }
        } else {
            getLoginRedirectText()?.text =
                appResources().getString(R.string.open_id_your_being_redirected)
            startAuthFlow()
        }

    }

    /**
     * Fetches the manager from the application's DI component only when the context is a
     * LoginBuyActivity; in any other host an unset field throws on return.
     */
    private fun resolveAuthenticateManager(): AuthenticateManager {
        if (!this::authenticateManager.isInitialized && context is LoginBuyActivity) {
            val component = GenericComponentWrapper.getComponent((context as LoginBuyActivity).application)
            authenticateManager = component.authenticateManager()
        }
        return authenticateManager
    }

    /**
     * These lookups give null before the view exists, after it is destroyed, or if the widget has
     * another type, so every UI update below is skipped silently then.
     */
    private fun getLoggedInText() = view?.findViewById<View>(R.id.logged_in_text) as? TextView
    private fun getLoginRedirectText() = view?.findViewById<View>(R.id.login_redirect_text) as? TextView
    private fun getSignOutButton() = view?.findViewById<View>(R.id.sign_out_button) as? Button

    private fun startAuthFlow() {
        // A new AuthState per flow replaces any earlier one held by this fragment.
        authState = AuthState(serviceConfig)
        val builder = AuthorizationRequest.Builder(
            serviceConfig,
            appResources().getString(R.string.openid_client_id),
            ResponseTypeValues.CODE,
            Uri.parse(appResources().getString(R.string.openid_redirect))
        )
        builder.setScope(appResources().getString(R.string.openid_scope))
        val request = builder.build()
        Timber.d("Auth request: " + request.jsonSerializeString())
        startAuthRequest(request)
    }

    private fun startAuthRequest(request: AuthorizationRequest) {
        try {
            val customTabsIntent = authService.getAuthorizationRequestIntent(request)
            customTabsIntent.putExtra("request_code", 100)
            startActivityForResult(customTabsIntent, 100)

        } catch (anf: ActivityNotFoundException) {
            // Thrown when no activity on the device can open the authorization intent.
            showAuthError(anf.message)
        }
    }

    private fun onAuthResponse(authResp: AuthorizationResponse) {
        when {
            // The only caller checks for a code first, so this branch does nothing there.
            authResp.authorizationCode == null -> {
                // Failure
            }
            else -> {
                // HTTP Basic client authentication, with the secret read from resources.
                val clientAuth =
                    ClientSecretBasic(appResources().getString(R.string.openid_client_secret))
                val tokenRequest = authResp.createTokenExchangeRequest()
                authService.performTokenRequest(
                    tokenRequest,
                    clientAuth
                ) { response, ex ->

                    authState?.update(response, ex)
                    // Stored even when the exchange failed, since update also records ex.
                    prefs.openidAuthState = authState?.jsonSerializeString()

                    // The view switches to signed-in before the tokens are checked. The
                    // invalid-token branch hides the logged-in text and sign-out button again.
                    getLoginRedirectText()?.visibility = View.GONE
                    getLoggedInText()?.visibility = View.VISIBLE
                    getSignOutButton()?.visibility = View.VISIBLE

                    try {
                        // A null response gives a null JSON, so idToken falls back to "", and
                        // "".split('.') has just one element, so index 1 is missing and the
                        // IllegalArgumentException below is thrown.
                        val jsonToken = response?.jsonSerialize()
                        // A missing key throws JSONException: nothing is stored and the error is
                        // shown.
                        val idToken: String = jsonToken?.getString("id_token") ?: ""
                        val accessToken: String = jsonToken?.getString("access_token") ?: ""

                        // A malformed id token throws IllegalArgumentException, handled below.
                        val claims = JSONObject(String(Base64.decode(idToken.split('.').getOrElse(1) {
                            throw IllegalArgumentException("Not a JWT") }, Base64.URL_SAFE)))
                        // opt plus a safe cast turns a missing or non-string claim into null, so a
                        // token without "sub" stores a null sso id.
                        val emailClaim = claims.opt("email") as? String
                        val ssoIdClaim = claims.opt("sub") as? String
                        prefs.ssoId = ssoIdClaim
                        prefs.idToken = idToken
                        prefs.accessToken = accessToken

                        viewModel.login(emailClaim, accessToken)
                    } catch (e: JSONException) {
                        showAuthError(null)
                        getLoggedInText()?.visibility = View.GONE
                        getSignOutButton()?.visibility = View.GONE
                    } catch (e: IllegalArgumentException) {
                        showAuthError(null)
                        Timber.d("Decode Exception, invalid token")
                        if (response != null) {
                            Timber.d(
                                "Decode Exception, auth response received"
                            )
                        } else {
                            Timber.d("Decode Exception, auth response was null")
                        }
                        if (ex != null) {
                            Timber.d(ex, "Decode Exception, auth response error: ")
                        }
                        getLoggedInText()?.visibility = View.GONE
                        getSignOutButton()?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Uses a dialog while attached to an activity, otherwise a toast on the app context that
     * always shows the generic message.
     */
    private fun showAuthError(error: String? = null) {
        val activity = activity
        if (activity != null) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(if (error.isNullOrEmpty() || "No access!" == error) appResources().getString(R.string.error_logging_in) else error)
                .setPositiveButton(R.string.ok, null)
                .create().apply {
                    setOnShowListener {
                        // Focus goes to OK as soon as the dialog shows.
                        getButton(AlertDialog.BUTTON_POSITIVE).requestFocus()
                    }
                }.show()
        } else {
            Toast.makeText(ContextHolder.instance.context, R.string.error_logging_in, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * Request code under which a completed login is forwarded to the base class.
         */
        private const val RESULT_OPEN_ID_LOGIN = 7001
        private const val PROVISIONAL_KEY = "loginbuy.provisional_key"
    }

}
