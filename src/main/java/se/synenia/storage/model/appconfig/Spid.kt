/*
 * Holds the serializable settings for the "spid" authentication option: three flags, an optional
 * API environment with two OAuth2 client ids, and a fixed module id.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("spid")
data class Spid(
    @SerialName("enabled") override val enabled: Boolean,
    @SerialName("show_login") override val showLogin: Boolean,
    @SerialName("required") override val required: Boolean = false,

    val config: Config?,
) : Auth {
    @Serializable
    data class Config(
        @SerialName("api_environment") val apiEnvironment: String,
        val oauth2: Oauth2
    )

    @Serializable
    data class Oauth2(
        @SerialName("public_client_id") val publicClientId: String,
        @SerialName("server_client_id") val serverClientId: String,
    )

    /**
     * Has only a getter and no backing field, so it is not serialized.
     */
    override val module: String
        get() = Auth.AuthModule.SPID.id
}
