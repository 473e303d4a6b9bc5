package w;

// A declaring class that is not known.
public final class d_2 implements a_2 {
}
