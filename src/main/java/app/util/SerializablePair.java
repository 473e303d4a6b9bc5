/*
 * An immutable two-value holder whose equality and hash combine both components.
 */
package app.util;

import java.io.Serializable;

// Immutable pair of two values.
public final class SerializablePair implements Serializable {
    public final Object first;
    public final Serializable second;

    public SerializablePair(Serializable first, Serializable second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SerializablePair)) return false;
        SerializablePair o = (SerializablePair) other;
        // The first component is compared through a helper; the second is compared with its own
        // equals.
        return w.c_2.a(first, o.first) && second.equals(o.second);
    }

    @Override
    public int hashCode() {
        // A null first counts as 0 and is multiplied by 31 before adding the second hash. For
        // example, hashes 2 and 5 give 2 * 31 + 5 = 67.
        return (first == null ? 0 : first.hashCode()) * 31 + second.hashCode();
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ')';
    }
}
