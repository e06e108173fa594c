/*
 * Carries an activity result, made of a request code, a result code and the returned Intent, as a
 * Parcelable. writeToParcel writes each value as a numbered field inside one enclosing header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeActivityResult extends SafeParcelableBase {
    public static final Parcelable.Creator<SafeActivityResult> CREATOR = new SharedParcelCreator(14);
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public SafeActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Opens the enclosing header and keeps its start position, so finishHeader can close it
        // after every field is written.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Fields are numbered 1 to 3 in the order they are written.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.requestCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
