/*
 * Declares the sealed, serializable contract for authentication settings. When decoding JSON, the
 * value of the "module" field selects which implementation is built.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("module")
sealed interface Auth {
    val module: String?
    val required: Boolean
    val enabled: Boolean
    val showLogin: Boolean

    /**
     * Each entry's id is a lowercase hyphenated string, for example "in-app-user-pass" for
     * USER_PASS.
     */
    enum class AuthModule(val id: String) {
        USER_PASS("in-app-user-pass"),
        OAUTH2_AUTHORIZATION_CODE("oauth2-authorization-code"),
        EXPRESSEN("expressen"),
        SPID("spid");
    }
}
