package w;

// The shared instance a, which v_2 asks for before it makes a declaring class.
public final class e_2 {
    public static final e_2 a = new e_2();
}
