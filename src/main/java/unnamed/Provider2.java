package unnamed;

/** A provider of instances (javax.inject.Provider). */
public interface Provider2 {
    Object get();
}
