/*
 * Holds, immutably, what one row needs: two indices, a display number, name and quality text, and
 * whether the row is selected; the constructor sets every field once.
 */
package unnamed;

/** One stream source in the player's server list (MediaListAdapter type 1). */
public final class ServerRow {
    public final int sourceIndex;
    public final int subIndex;
    public final int number;
    public final String name;
    public final String quality;
    public final boolean selected;

    public ServerRow(int sourceIndex, int subIndex, int number, String name, String quality, boolean selected) {
        this.sourceIndex = sourceIndex;
        this.subIndex = subIndex;
        this.number = number;
        this.name = name;
        this.quality = quality;
        this.selected = selected;
    }
}
