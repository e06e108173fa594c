/*
 * Identifies an issue by title and optional issue id, and can be read from JSON or passed through
 * Android parcels.
 */
package se.synenia.storage.model.appconfig

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IssueIdentifier(
    @SerialName("title_id")
    val titleId: Int = 0,
    @SerialName("issue_id")
    val issueId: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes titleId then issueId; createFromParcel reads them back in that same order, so both
     * must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(titleId)
        dest.writeString(issueId)
    }

    class Creator : Parcelable.Creator<IssueIdentifier> {
        override fun createFromParcel(parcel: Parcel) = IssueIdentifier(
            parcel.readInt(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<IssueIdentifier?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up by name when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IssueIdentifier> = Creator()
    }
}
