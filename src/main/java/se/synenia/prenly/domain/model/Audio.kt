/*
 * Carries an audio duration and file size across Android parcels; CREATOR rebuilds an Audio from
 * what writeToParcel wrote.
 */
package se.synenia.prenly.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Audio(val duration: Int, val fileSize: Long) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(duration)
        dest.writeLong(fileSize)
    }

    companion object CREATOR : Parcelable.Creator<Audio> {
        /**
         * Fields must be read in the order they were written, int then long.
         */
        override fun createFromParcel(parcel: Parcel): Audio = Audio(parcel.readInt(), parcel.readLong())

        override fun newArray(size: Int): Array<Audio?> = arrayOfNulls(size)
    }
}
