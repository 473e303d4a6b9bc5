/*
 * DESTROYED comes first, so ordinal order puts it below even INITIALIZED.
 */
package androidx.lifecycle;

// Lifecycle states, in order; a later state is further along.
public enum h_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
