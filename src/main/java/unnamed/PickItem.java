package unnamed;

/** One choice of a ChoiceDialog: the value saved (tag) and the text shown (label). */
public final class PickItem {
    public final String tag;
    public final String label;
    /** The tag under the name a picker's click hands on. */
    public final String value;

    public PickItem(String tag, String label) {
        this.tag = tag;
        this.label = label;
        this.value = tag;
    }
}
