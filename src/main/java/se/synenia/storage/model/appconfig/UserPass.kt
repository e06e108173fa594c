/*
 * Configuration for the in-app-user-pass authentication module, decoded as an Auth subtype whose
 * type is named in the "module" JSON field.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("in-app-user-pass")
@JsonClassDiscriminator("module")
data class UserPass(
    override val enabled: Boolean,
    @SerialName("show_login")
    override val showLogin: Boolean,
    override val required: Boolean = false
) : Auth {
    /**
     * This getter has no backing field, so it is not encoded as a property; the value always comes
     * from Auth.AuthModule.USER_PASS.
     */
    override val module:String
        get() = Auth.AuthModule.USER_PASS.id
}
