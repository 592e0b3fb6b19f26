package unnamed;

/**
 * Holds only a static initializer, and the looked-up loader is discarded.
 */
public abstract class ClassLoaderHolder {
    public static final int DEFAULT = 0;

    static {
        // Looks up the class loader once when the class is initialized.
        ClassLoaderHolder.class.getClassLoader();
    }
}
