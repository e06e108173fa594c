package com.velrotor.reader.base

import android.content.Context
import com.velrotor.reader.openidappauth.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.net.ConfigurationRepository
import se.synenia.prenly.domain.model.Repository
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode

/**
 * The app's strings, with the login module's values taken from the app config's
 * `oauth2-authorization-code` auth module where it gives them. Its URLs are relative to the content
 * API's base URL.
 */
class AppResources(private val context: Context) : KoinComponent {

    fun getString(id: Int): String {
        val auth = get<ConfigurationRepository>().appConfig.blockingGet().auth as? OAuth2AuthorizationCode
        val value = when (id) {
            R.string.openid_url_authorize -> auth?.config?.oauth2?.authorizationEndpoint
            R.string.openid_url_endsession -> auth?.config?.externalLogoutUrl
            R.string.openid_client_id -> auth?.config?.oauth2?.clientId
            R.string.openid_scope -> auth?.config?.oauth2?.scope
            else -> null
        } ?: context.getString(id)
        return if (id in URLS) get<Repository>().resolveUrl(value) else value
    }

    private companion object {
        val URLS = setOf(R.string.openid_url_authorize, R.string.openid_url_endsession, R.string.openid_url_token)
    }
}
