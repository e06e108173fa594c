/*
 * Singleton banner target for login that carries no data; it serializes under the "login" name and
 * reports that same name through targetName, both taken from one constant.
 */
package se.synenia.prenly.domain.model.startpage.banner

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName(BannerTargetLogin.COMPONENT_NAME)
@JsonClassDiscriminator("type")
data object BannerTargetLogin: BannerTarget {
    override val targetName: String
        get() = COMPONENT_NAME

    const val COMPONENT_NAME = "login"
}
