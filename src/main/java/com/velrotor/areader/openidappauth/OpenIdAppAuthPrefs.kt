/*
 * Keeps the OpenID session (sso id, id token, access token and serialized AuthState) in its own
 * preferences file, shared by the login fragment and the provider; create needs no context from
 * the caller.
 */
package com.velrotor.areader.openidappauth

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.Preferences

class OpenIdAppAuthPrefs private constructor(
    context: Context
) : Preferences(context, "open_id_app_auth_prefs") {

    var ssoId: String? by prefsDelegate("open_id_sso_id", "")

    var idToken: String? by prefsDelegate("open_id_idtoken", "")

    var openidAuthState: String? by prefsDelegate("open_id_auth_state", "")

    var accessToken: String? by prefsDelegate("open_id_access_token", "")

    companion object {

        fun create(): OpenIdAppAuthPrefs =
            OpenIdAppAuthPrefs(ContextHolder.instance.context)
    }

}
