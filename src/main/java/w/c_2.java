/*
 * Static helpers: a treats two nulls as equal and otherwise defers to the first value's equals,
 * while b and e throw NullPointerException on null, e with the parameter's name in its message.
 */
package w;

// Null checks and null-safe equality.
public final class c_2 {

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void b(Object value) {
        if (value == null) throw new NullPointerException();
    }

    /**
     * Throws a NullPointerException that names the parameter when value is null.
     */
    public static void e(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
