package unnamed;

/** The base player under its short name: is it playing, and pause. */
public interface ma {
    boolean d();

    void f();
}
