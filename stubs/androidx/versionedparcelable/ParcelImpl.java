package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the versioned-parcelable library's ParcelImpl, which no reachable registry serves:
 * it carries a Bundle through a Parcel and reads back what writeToParcel wrote.
 */
public class ParcelImpl implements Parcelable {
    public final Bundle data;

    public ParcelImpl(Parcel in) {
        // Reads a plain Bundle, where the library's ParcelImpl reads a VersionedParcelable.
        data = in.readBundle(ParcelImpl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }
}
