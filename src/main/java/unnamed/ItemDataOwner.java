/*
 * Lets an object store and hand back an ItemData value.
 */
package unnamed;

public interface ItemDataOwner {
    void setItemData(ItemData itemData);

    ItemData getItemData();
}
