package androidx.activity;

import androidx.lifecycle.h_2;
import androidx.lifecycle.l_2;

import app.webview.CallbackRegistry;

/**
 * Observes the owner: while it is started the registry stays on the dispatcher's stack, and once
 * the owner is destroyed it stops observing.
 */
public final class OnBackPressedDispatcher$LifecycleOnBackPressedCancellable implements v.a_2 {
    public final OnBackPressedDispatcher a;
    public final l_2 b;
    public final CallbackRegistry c;

    public OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(
            OnBackPressedDispatcher dispatcher, l_2 owner, CallbackRegistry registry) {
        this.a = dispatcher;
        this.b = owner;
        this.c = registry;
        owner.a(this);
    }

    @Override
    public final Object a() {
        final h_2 state = b.c;
        final boolean started = state.compareTo(h_2.STARTED) >= 0;
        if (started != a.b.contains(c)) {
            if (started) a.b.add(c);
            else a.b.remove(c);
            a.updateEnabledCallbacks();
        }
        if (state == h_2.DESTROYED) b.b.remove(this);
        return app.util.SentinelValue.UNIT;
    }
}
