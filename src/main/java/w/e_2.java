package w;

// Makes the declaring classes of function references; a is the shared instance.
public final class e_2 {
    public static final e_2 a = new e_2();
}
