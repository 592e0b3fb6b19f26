/*
 * Three callbacks, each given the ItemHolder that was added, moved or removed.
 */
package unnamed;

public interface ItemCallbacks {
    void onItemAdded(ItemHolder itemHolder);

    void onItemMoved(ItemHolder itemHolder);

    void onItemRemoved(ItemHolder itemHolder);
}
