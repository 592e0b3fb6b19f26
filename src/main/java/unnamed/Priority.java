package unnamed;

/** The priorities of logged events (datatransport's Priority), lowest ordinal first. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
