/*
 * The number a picks the case and b carries the object that case casts it to, so the two must be
 * paired when an instance is built; n_2 builds kind 0 as its back dispatcher's fallback.
 */
package androidx.activity;

import android.content.Intent;
import android.net.Uri;

import app.webview.NativeBridge;

/**
 * A numbered action: 0 is the platform's own back press on the activity n_2, 2 opens the app's
 * store listing for NativeBridge.updateGame.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0 -> ((n_2) b).b();
            // Every value of a other than 0 lands here, and b must then be a NativeBridge or the
            // cast throws ClassCastException.
            default -> {
                final n_2 activity = ((NativeBridge) b).activity;
                try {
                    // The listing is addressed by the running package's name; the catch turns a
                    // missing handler into a no-op, as the store test's second call shows.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (Exception noStore) {
                    // Without an app that opens the listing, nothing else happens.
                }
            }
        }
    }
}
