/*
 * Callers with no result return a shared unit sentinel, as q_2 does.
 */
package v;

// A function that takes no arguments.
public interface a_2 {
    Object a();
}
