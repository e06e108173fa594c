/*
 * Describes an auth option whose optional config holds an API environment and OAuth2 client ids,
 * all Parcelable. Config writes its environment string, then Oauth2 writes the public and then the
 * server client id into the same parcel. Each Creator reads fields in that order, so writes and
 * reads must change together.
 */
package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable

class Spid(
	enabled: Boolean,
	showLogin: Boolean,
	required: Boolean,

	val config: Config?
) : Auth(enabled, showLogin, required) {
	data class Config(
		val apiEnvironment: String,

		val oauth2: Oauth2
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(apiEnvironment)
			oauth2.writeToParcel(dest, flags)
		}

		class Creator : Parcelable.Creator<Config> {
			override fun createFromParcel(parcel: Parcel): Config {
				// Reads the environment first, then lets the Oauth2 creator take the next two
				// strings from the same parcel position.
				return Config(
					apiEnvironment = parcel.readString()!!,
					oauth2 = Oauth2.CREATOR.createFromParcel(parcel)
				)
			}

			override fun newArray(size: Int): Array<Config?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Config> = Creator()
		}
	}

	data class Oauth2(
		val publicClientId: String,

		val serverClientId: String
	) : Parcelable {
		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(publicClientId)
			dest.writeString(serverClientId)
		}

		class Creator : Parcelable.Creator<Oauth2> {
			override fun createFromParcel(parcel: Parcel): Oauth2 {
				return Oauth2(
					publicClientId = parcel.readString()!!,
					serverClientId = parcel.readString()!!
				)
			}

			override fun newArray(size: Int): Array<Oauth2?> {
				return arrayOfNulls(size)
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Oauth2> = Creator()
		}
	}

	override fun equals(other: Any?): Boolean {
		// Equal only when the Auth comparison passes and other is a Spid with an equal config; two
		// null configs count as equal.
		return if (!super.equals(other)) {
			false
		} else {
			(other as? Spid)?.let {
				config == it.config
			} ?: false
		}
	}
}
