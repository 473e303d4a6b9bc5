/*
 * Equality compares the Class objects by reference and hashCode agrees with it, so instances can
 * serve as hash keys.
 */
package w;

// A declaring class known by its Java class; equal for the same class.
public final class b_2 implements a_2 {
    public final Class a;

    public b_2(Class a) {
        this.a = a;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && ((b_2) other).a == a;
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
