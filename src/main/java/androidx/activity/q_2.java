/*
 * Lets s_2 end a gesture through the no-argument function type; any mode other than 1 takes the
 * back-press path, and the result is always the unit sentinel.
 */
package androidx.activity;

/**
 * The end of a back gesture: modes 0 and 2 run the dispatcher's back press, mode 1 its cancel.
 */
public final class q_2 implements v.a_2 {
    public final OnBackPressedDispatcher a;
    public final int b;

    public q_2(OnBackPressedDispatcher a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final Object a() {
        switch (b) {
            case 1 -> a.b();
            default -> a.c();
        }
        return app.util.SentinelValue.UNIT;
    }
}
