/*
 * Mirrors each platform lifecycle call into the state holder a and routes back presses through the
 * lazily built dispatcher q, whose fallback, g_2 kind 0, calls b to reach the platform's default
 * back handling. Each override calls super first, so observers of a see the new state only after
 * the platform step has run. Pause and stop each step the state back one level.
 */
package androidx.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.h_2;
import androidx.lifecycle.l_2;

import app.util.SerializableLazy;

/**
 * The activity base: a tracks the lifecycle state, q is the back dispatcher, made on first use.
 */
public class n_2 extends Activity {
    public final l_2 a = new l_2();
    /**
     * Nothing is built until the first getValue, such as the first back press.
     */
    public final SerializableLazy q = new SerializableLazy(() -> {
        final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(new g_2(0, this));
        // On API 33+ the dispatcher registers its platform callback here while it has callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) dispatcher.e = getOnBackInvokedDispatcher();
        return dispatcher;
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.d(h_2.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        a.d(h_2.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        a.d(h_2.RESUMED);
    }

    @Override
    public void onPause() {
        super.onPause();
        a.d(h_2.STARTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        a.d(h_2.CREATED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        a.d(h_2.DESTROYED);
    }

    /**
     * Every back press goes through the dispatcher; in the shown code super.onBackPressed is
     * reached only through b.
     */
    @Override
    public void onBackPressed() {
        ((OnBackPressedDispatcher) q.getValue()).c();
    }

    // The platform's own back press, for when the dispatcher has no callback.
    public final void b() {
        super.onBackPressed();
    }
}
