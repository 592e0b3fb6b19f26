package unnamed;

public final class IndexedItem {
  public final Item item;
  public final int index;
  public final String tag;

  public IndexedItem(ItemList list, int itemIndex, int index, String tag) {
    this.item = (Item) list.getItems().get(itemIndex);
    this.index = index;
    this.tag = tag;
  }
}
