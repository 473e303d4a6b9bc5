/*
 * Rebuilds parcelled objects, choosing the type by kind: 0 reads an ActivityResult, and any other
 * value wraps the parcel in a ParcelImpl. newArray follows the same choice.
 */
package app.activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import w.c_2;

public final class ActivityResultCreator implements Parcelable.Creator {
    public final int kind;

    public ActivityResultCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                c_2.e(parcel, "parcel");
                // The result code is read before the presence flag, matching the order in which
                // ActivityResult.writeToParcel writes them.
                int resultCode = parcel.readInt();
                return new ActivityResult(parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel), resultCode);
            }
            default:
                return new ParcelImpl(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new ActivityResult[size];
            default:
                return new ParcelImpl[size];
        }
    }
}
