/*
 * Wraps a call to OnBackPressedDispatcher.updateEnabledCallbacks as a v.a_2, which the dispatcher
 * stores as a CallbackRegistry's enabledChangedCallback. Equality is based on d, the held object b
 * and the w.a_2 value from b(), and toString returns a fixed description through the cached self
 * reference a.
 */
package androidx.activity;

import java.io.Serializable;

// Function reference to OnBackPressedDispatcher.updateEnabledCallbacks.
public final class v_2 implements v.a_2, Serializable {
    public final int e;
    public final Object b;
    public final boolean c;
    /**
     * Set to this the first time equals or toString needs it, and left out of serialization.
     */
    public transient v_2 a;
    public final int d;

    public v_2(int e, Object b) {
        this.c = false;
        this.e = e;
        this.b = b;
        this.d = 0;
    }

    @Override
    public final Object a() {
        // Both cases call updateEnabledCallbacks on the dispatcher held in b and return the fixed
        // value SentinelValue.UNIT.
        switch (e) {
            case 0:
                ((OnBackPressedDispatcher) this.b).updateEnabledCallbacks();
                return app.util.SentinelValue.UNIT;
            default:
                ((OnBackPressedDispatcher) this.b).updateEnabledCallbacks();
                return app.util.SentinelValue.UNIT;
        }
    }

    public final w.a_2 b() {
        // The only constructor sets c to false, so this always builds a w.b_2 for
        // OnBackPressedDispatcher.
        if (this.c) {
            return new w.d_2();
        } else {
            return new w.b_2(OnBackPressedDispatcher.class);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof v_2) {
            v_2 that = (v_2) other;
            // Two instances are equal when d matches, w.c_2.a accepts both held objects, and their
            // b() results are equal.
            return this.d == that.d
                    && w.c_2.a(this.b, that.b)
                    && b().equals(that.b());
        }
        if (other instanceof v_2) {
            v_2 self = this.a;
            if (self == null) {
                this.a = this;
                self = this;
            }
            return other.equals(self);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Depends only on b() and two fixed constants, not on the held dispatcher.
        return (((b().hashCode() * 31) + 986734966) * 31) + 1065238079;
    }

    @Override
    public final String toString() {
        v_2 self = this.a;
        if (self == null) {
            self = this;
            this.a = self;
        }
        // Since a is this after the branch above, the fixed string is returned.
        if (self != this) {
            return self.toString();
        }
        return "function updateEnabledCallbacks (Kotlin reflection is not available)";
    }
}
