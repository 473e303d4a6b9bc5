package app.util;

// Shared marker objects: the not-yet-computed lazy value and the Unit value.
public final class SentinelValue {

    // Marks a lazy value that has not been computed yet.
    public static final SentinelValue UNINITIALIZED = new SentinelValue(0);

    // The Unit value.
    public static final SentinelValue UNIT = new SentinelValue(1);

    /**
     * Callers compare these markers by identity, so new instances never match UNINITIALIZED or
     * UNIT. Kind 0 falls back to Object.toString.
     */
    public final int kind;

    public SentinelValue(int kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }
}
