package se.synenia.media.reader.web.model

import kotlinx.serialization.Serializable

/**
 *
 *  {
 *      “jwt”: “……” //new jwt
 *  }
 * */
@Serializable
data class UserDataJwt(val jwt: String): JsBridgeOutData
