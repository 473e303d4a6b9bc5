/*
 * Routes back presses for the activity through a stack b of CallbackRegistry entries. a(...)
 * attaches a LifecycleOnBackPressedCancellable, which adds its registry to b while the owner is at
 * least STARTED and removes it otherwise. Each such change runs updateEnabledCallbacks, which sets
 * g and, on API 33 and later, passes the new state to d(boolean) for the platform callback held in
 * d. c() handles one back press: it takes the pending registry c or the entry just before index
 * b.c, then closes the activity's fullscreen custom view if one is shown and otherwise asks before
 * leaving, and it runs the fallback a when no registry is found.
 */
package androidx.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.melronia.game.MainActivity;

import app.webview.CallbackRegistry;
import app.webview.ExitDialogListener;

public final class OnBackPressedDispatcher {
    /**
     * Run by c() only when neither c nor stack b yields a registry.
     */
    public final g_2 a;
    /**
     * Ordered stack of registries; LifecycleOnBackPressedCancellable.a() adds and removes entries,
     * and b() and c() read from its end.
     */
    public final t.a_2 b;
    /**
     * Last result of updateEnabledCallbacks, kept so that d(boolean) is called only when the value
     * flips.
     */
    public boolean g;
    /**
     * Registry chosen ahead of a back press; c() prefers it over stack b, and both b() and c()
     * reset it to null.
     */
    public CallbackRegistry c;
    public OnBackInvokedDispatcher e;
    public OnBackInvokedCallback d;
    /**
     * True between a j_2.b call and the next j_2.c call, so neither call is repeated for the same
     * dispatcher e and callback d.
     */
    public boolean f;

    public OnBackPressedDispatcher(
            g_2 fallback
    ) {

        super();

        this.a = fallback;
        this.b = new t.a_2();

        // Below API 33, d stays null, which makes d(boolean) return at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            final OnBackInvokedCallback callback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                callback = new s_2(
                        new p(this),
                        new p(this),
                        new q_2(this, 0),
                        new q_2(this, 1));
            } else {
                // On API 33 only a single method reference q_2(this, 2)::a is built, instead of
                // the four-part s_2 used from API 34.
                callback = new q_2(this, 2)::a;
            }

            this.d = callback;
        }

    }

    public final void a(
            MainActivity activity,
            CallbackRegistry onBackPressedCallback) {
        // A destroyed owner gets no cancellable, so the registry never joins stack b.
        final androidx.lifecycle.l_2 owner = activity.a;
        if (owner.c == androidx.lifecycle.h_2.DESTROYED) {
            return;
        }
        LifecycleOnBackPressedCancellable cancellable =
                new LifecycleOnBackPressedCancellable(this, owner, onBackPressedCallback);
        onBackPressedCallback.callbacks.add(cancellable);
        // Recomputes g now, since the cancellable may already have put the registry on b.
        updateEnabledCallbacks();
        // Later changes reported through the registry's enabledChangedCallback also rerun
        // updateEnabledCallbacks, via v_2 case 0.
        onBackPressedCallback.enabledChangedCallback = new v_2(0, this);
    }

    /**
     * Only resets c to null, so the next c() call looks at stack b instead.
     */
    public final void b() {
        if (c == null) {
            var iterator = b.listIterator(b.c);
            CallbackRegistry callback = iterator.hasPrevious() ? (CallbackRegistry) iterator.previous() : null;
        }
        c = null;
    }

    public final void c() {
        CallbackRegistry callback = c;
        if (callback == null) {
            // With no pending registry, the back press goes to the entry before index b.c in stack
            // b, or to null if there is none.
            var iterator = b.listIterator(b.c);
            callback = iterator.hasPrevious() ? (CallbackRegistry) iterator.previous() : null;
        }
        c = null;

        if (callback != null) {
            // Close a fullscreen custom view first, otherwise ask before leaving.
            final MainActivity activity = callback.activity;

            if (activity.customView != null) {

                activity.rootContainer.removeView(activity.customView);

                activity.customView = null;

                WebChromeClient.CustomViewCallback viewCallback = activity.customViewCallback;
                if (viewCallback != null) {
                    viewCallback.onCustomViewHidden();
                }

                activity.customViewCallback = null;

                activity.hideSystemUi();

                // Returning here means that a back press while a custom view is shown only closes
                // that view and never opens the leave dialog.
                return;
            }

            new AlertDialog.Builder(activity)
                    .setMessage("Leave Meadowport?")
                    .setPositiveButton("Leave", new ExitDialogListener(activity, 2))
                    .setNegativeButton("Stay", null)
                    .show();
        } else {
            this.a.run();
        }
    }

    public final void d(boolean shouldBeRegistered) {
        OnBackInvokedDispatcher dispatcher = this.e;
        // Nothing happens until both a platform dispatcher e and a callback d are set.
        if (dispatcher == null) {
            return;
        }
        OnBackInvokedCallback callback = this.d;
        if (callback == null) {
            return;
        }
        if (shouldBeRegistered && !this.f) {
            j_2.b(dispatcher, callback);
            this.f = true;
        } else if (!shouldBeRegistered && this.f) {
            j_2.c(dispatcher, callback);
            this.f = false;
        }
    }

    public final void updateEnabledCallbacks() {
        boolean previous = this.g;
        t.a_2 stack = this.b;
        final boolean hasEnabled;
        // hasEnabled is true whenever b holds at least one entry, since the entries' own state is
        // not examined; an empty b gives false.
        if (stack == null || !stack.isEmpty()) {
            var iterator = stack.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                hasEnabled = true;
            } else {
                hasEnabled = false;
            }
        } else {
            hasEnabled = false;
        }
        this.g = hasEnabled;
        if (hasEnabled != previous && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.d(hasEnabled);
        }
    }

    /**
     * Observes the owner: while it is started the registry stays on the dispatcher's stack, and
     * once the owner is destroyed it stops observing.
     */
    public static final class LifecycleOnBackPressedCancellable implements v.a_2 {
        public final OnBackPressedDispatcher a;
        public final androidx.lifecycle.l_2 b;
        public final CallbackRegistry c;

        public LifecycleOnBackPressedCancellable(
                OnBackPressedDispatcher dispatcher, androidx.lifecycle.l_2 owner, CallbackRegistry registry) {
            this.a = dispatcher;
            this.b = owner;
            this.c = registry;
            owner.a(this);
        }

        @Override
        public final Object a() {
            final androidx.lifecycle.h_2 state = b.c;
            final boolean started = state.compareTo(androidx.lifecycle.h_2.STARTED) >= 0;
            // b is changed only when its membership disagrees with started, so repeated events in
            // the same state neither re-add the registry nor rerun updateEnabledCallbacks.
            if (started != a.b.contains(c)) {
                if (started) a.b.add(c);
                else a.b.remove(c);
                a.updateEnabledCallbacks();
            }
            // Once the owner is DESTROYED, the cancellable removes itself from the owner's
            // collection b.b.
            if (state == androidx.lifecycle.h_2.DESTROYED) b.b.remove(this);
            return app.util.SentinelValue.UNIT;
        }
    }
}
