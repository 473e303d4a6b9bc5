/*
 * Holds two untyped values; callers cast a and b back to the types they stored.
 */
package androidx.activity;

// A plain pair.
public final class u {
    public final Object a;
    public final Object b;

    public u(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
