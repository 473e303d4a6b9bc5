/*
 * Picks the callback a gesture is for: the element just before index c of the dispatcher's list b,
 * which is its last element because c equals the size; with an empty list the result is null. The
 * BackEvent is never read.
 */
package androidx.activity;

import android.window.BackEvent;

import app.webview.CallbackRegistry;

/**
 * The start and progress of a back gesture: records in the dispatcher's c the callback that the
 * gesture is for, the top of the stack.
 */
public final class p {
    public final OnBackPressedDispatcher a;

    public p(OnBackPressedDispatcher a) {
        this.a = a;
    }

    public final void a(BackEvent event) {
        final var iterator = a.b.listIterator(a.b.c);
        a.c = iterator.hasPrevious() ? (CallbackRegistry) iterator.previous() : null;
    }
}
