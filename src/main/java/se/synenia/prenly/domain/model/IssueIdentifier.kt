/*
 * Mutable key for an issue, made of an Int title id and an optional issue id, and usable with both
 * kotlinx.serialization and Android Parcel. Its set methods overwrite both fields in place, and
 * the Creator rebuilds an instance from a Parcel.
 */
package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identifies an issue by its title id and issue id.
 */
@Serializable
data class IssueIdentifier(
    @SerialName("title_id")
    var titleId: Int = 0,

    @SerialName("issue_id")
    var issueId: String? = null
) : Parcelable {

    constructor(titleId: String, issueId: String?): this(
        titleId.toInt(),
        issueId
    )

    operator fun set(titleId: Int, issueId: String?) {
        this.titleId = titleId
        this.issueId = issueId
    }

    operator fun set(titleId: String, issueId: String?) {
        setTitleId(titleId)
        this.issueId = issueId
    }

    fun set(other: IssueIdentifier) {
        this.titleId = other.titleId
        this.issueId = other.issueId
    }

    /**
     * toInt throws NumberFormatException on non-numeric text such as "12a", and the String
     * constructor parses the same way.
     */
    fun setTitleId(titleId: String) {
        this.titleId = titleId.toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order must match createFromParcel: the int comes first, then the nullable string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(titleId)
        dest.writeString(issueId)
    }

    class Creator : Parcelable.Creator<IssueIdentifier> {

        override fun createFromParcel(parcel: Parcel): IssueIdentifier {
            return IssueIdentifier(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<IssueIdentifier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IssueIdentifier> = Creator()
    }
}
