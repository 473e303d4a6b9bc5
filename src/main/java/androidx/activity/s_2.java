/*
 * Forwards the four gesture stages to the handlers given at construction, passing the BackEvent
 * only to start and progress. The behaviour lives in p and q_2. BackPressTest finds an instance of
 * this as the window's top callback while the activity is started.
 */
package androidx.activity;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

// The platform callback on API 34+: each of its four calls goes to one handler.
public final class s_2 implements OnBackAnimationCallback {
    public final p a;
    public final p b;
    public final q_2 c;
    public final q_2 d;

    public s_2(p started, p progressed, q_2 invoked, q_2 cancelled) {
        this.a = started;
        this.b = progressed;
        this.c = invoked;
        this.d = cancelled;
    }

    @Override
    public final void onBackStarted(BackEvent event) {
        a.a(event);
    }

    @Override
    public final void onBackProgressed(BackEvent event) {
        b.a(event);
    }

    @Override
    public final void onBackInvoked() {
        c.a();
    }

    @Override
    public final void onBackCancelled() {
        d.a();
    }
}
