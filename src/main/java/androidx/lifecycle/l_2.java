/*
 * Stores the owner's state and, on each real change, calls every observer with no argument, so
 * observers must read c themselves. Setting the same state twice notifies nobody.
 */
package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

import v.a_2;

// Holds the owner's current state c and tells each observer when it changes.
public final class l_2 {
    public h_2 c = h_2.INITIALIZED;
    /**
     * Copy-on-write, so an observer can remove itself while it is being told.
     */
    public final CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();

    // Adds an observer; it reads c when it is told of a change.
    public final void a(a_2 observer) {
        b.add(observer);
    }

    public final void d(h_2 state) {
        if (c == state) return;
        c = state;
        // Iteration runs over a snapshot, so an observer added during the loop is not called this
        // round.
        for (a_2 observer : b) observer.a();
    }
}
