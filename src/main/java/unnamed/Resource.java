package unnamed;

/** Glide's Resource: a loaded value, its class and size in bytes; recycle releases it. */
public interface Resource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
