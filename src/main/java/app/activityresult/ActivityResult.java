/*
 * Carries an activity result code and an optional Intent across a Parcel. writeToParcel writes the
 * code, then 1 or 0 for whether data is present, then the Intent itself. ActivityResultCreator
 * with kind 0 reads them back in that same order.
 */
package app.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import w.c_2;

public final class ActivityResult implements Parcelable {
    /**
     * Kind 0 makes the creator build ActivityResult objects.
     */
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator(0);
    public final Intent data;
    public final int resultCode;

    /**
     * data may be null, in which case toString prints "data=null" and the parcel holds only the
     * code and a 0 flag.
     */
    public ActivityResult(Intent data, int resultCode) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult{resultCode=");
        // Any code other than RESULT_OK and RESULT_CANCELED is printed as its number, e.g. 1
        // gives "1".
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode != Activity.RESULT_CANCELED) {
                str = String.valueOf(resultCode);
            } else {
                str = "RESULT_CANCELED";
            }
        } else {
            str = "RESULT_OK";
        }
        sb.append(str);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        c_2.e(dest, "dest");
        dest.writeInt(this.resultCode);
        // The flag comes before the Intent so the reader knows whether to read one; changing this
        // order would break createFromParcel.
        dest.writeInt(data == null ? 0 : 1);
        if (data != null) {
            data.writeToParcel(dest, flags);
        }
    }
}
