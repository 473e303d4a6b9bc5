/*
 * A double-checked lazy holder: value starts as the UNINITIALIZED sentinel, the first getValue
 * caller computes and stores it under a lock, and later reads return it without locking.
 */
package app.util;

import java.io.Serializable;

import v.a_2;

// Thread-safe lazily computed value; the initializer runs once and is then released.
public final class SerializableLazy implements Serializable {
    public a_2 initializer;
    /**
     * Volatile, so the unlocked read in getValue sees a value fully stored by another thread.
     */
    public volatile Object value;
    public final Object lock;

    public SerializableLazy(a_2 init) {
        initializer = init;
        value = SentinelValue.UNINITIALIZED;
        lock = this;
    }

    public final Object getValue() {
        Object v = value;
        if (v != SentinelValue.UNINITIALIZED) return v;
        synchronized (lock) {
            // Re-read under the lock, because another thread may have stored the value while this
            // one waited.
            v = value;
            if (v == SentinelValue.UNINITIALIZED) {
                a_2 i = initializer;
                w.c_2.b(i);
                v = i.a();
                value = v;
                // Dropping the initializer lets it be collected once the value exists.
                initializer = null;
            }
            return v;
        }
    }

    @Override
    public String toString() {
        // Checks the sentinel directly, so toString never triggers the computation.
        if (value != SentinelValue.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
