/*
 * Returns an Intent with no data yet, so the caller must set the address before starting it.
 */
package launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.u;

// Builds the launch of a browser tab: an ACTION_VIEW Intent that asks for a tab, and its options.
public final class ActivityLaunchHelper {

    /**
     * a is the Intent, b its options Bundle (none here). The custom-tabs session extra, even
     * without a session, asks the browser for a tab.
     */
    public u build() {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final Bundle extras = new Bundle();
        // A null binder still leaves the key present, which the connect test checks with
        // containsKey.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        return new u(intent, null);
    }
}
