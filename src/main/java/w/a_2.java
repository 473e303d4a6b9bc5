package w;

// The class that declares a function reference.
public interface a_2 {
}
