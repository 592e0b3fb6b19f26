package unnamed;

/** A step run on the event store's database (datatransport's store function). */
public interface DatabaseFunction {
    Object apply(Object database);
}
