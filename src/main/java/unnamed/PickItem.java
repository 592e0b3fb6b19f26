package unnamed;

/** One choice of a ChoiceDialog: the value saved (tag) and the text shown (label). */
public final class PickItem {
    public final String tag;
    public final String label;

    public PickItem(String tag, String label) {
        this.tag = tag;
        this.label = label;
    }
}
