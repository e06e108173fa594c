/*
 * Holds OAuth2 authorization-code login settings as a kotlinx.serialization type whose serial name
 * "oauth2-authorization-code" identifies it when Auth values are serialized polymorphically;
 * snake_case keys map through SerialName.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only required has a default (false), so it alone may be omitted from input.
 */
@Serializable
@SerialName("oauth2-authorization-code")
data class OAuth2AuthorizationCode(
    override val enabled: Boolean,
    @SerialName("show_login")
    override val showLogin: Boolean,
    override val required: Boolean = false,
    val config: Config?,
) : Auth {
    // Computed, so it is not part of the serialized form
    override val module: String
        get() = Auth.AuthModule.OAUTH2_AUTHORIZATION_CODE.id

    /**
     * Pairs an optional external logout URL with the mandatory OAuth2 endpoint settings.
     */
    @Serializable
    data class Config(
        @SerialName("external_logout_url")
        val externalLogoutUrl:String?,
        val oauth2:Oauth2
    )

    /**
     * Decoding fails if authorization_endpoint or client_id is missing.
     */
    @Serializable
    data class Oauth2(
        @SerialName("authorization_endpoint")
        val authorizationEndpoint: String,
        @SerialName("client_id")
        val clientId: String,
        val scope:String?
    )

}
