/*
 * Backs a multimap with a map from each key to a collection of values, while size holds the total
 * number of values across all those collections. put and clear keep size in step with the
 * collections. The view factories hand the same backing map to each new view. asMap and entries
 * build their view once and reuse it through cache fields inherited from MultimapBase.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class AbstractMultimap extends MultimapBase implements Serializable {
  public final transient Map map;
  public transient int size;

  public AbstractMultimap(Map map) {
    // An empty map is required so that size, which starts at zero, matches the values actually
    // held.
    MapChecks.checkArgument(map.isEmpty());
    this.map = map;
  }

  @Override
  public final Map asMap() {
    Map result = this.asMapCache;
    return result == null ? (this.asMapCache = this.createAsMap()) : result;
  }

  public final void clear() {
    Map map = this.map;
    Iterator iterator = map.values().iterator();

    // Each value collection is cleared before the map itself, so a collection reference obtained
    // earlier no longer holds the old values.
    while (iterator.hasNext()) {
      Collection collection = (Collection) iterator.next();
      collection.clear();
    }

    map.clear();
    this.size = 0;
  }

  public abstract Collection createCollection();

   public AsMapView createAsMap() {
     return new AsMapView(this, this.map);
  }

   public KeySetView createKeySet() {
     return new KeySetView(this, this.map);
  }

   /**
    * For an absent key a fresh collection is created but not stored in the map. The cast requires
    * createCollection to return a List, and RandomAccess lists get the random-access wrapper.
    */
   public final List wrapList(Object key) {
     Collection collection = (Collection) this.map.get(key);
     if (collection == null) {
         collection = this.createCollection();
     }

     List list = (List) collection;
     return (List) (list instanceof RandomAccess ? new WrappedRandomAccessList(this, key, list, null) : new WrappedList(this, key, list, null));
   }

   public final boolean put(Object key, Object value) {
     Map map = this.map;
     Collection collection = (Collection) map.get(key);
     // A new collection is stored only after its first add succeeds, so put never leaves an empty
     // collection in the map. A fresh collection that refuses its first value breaks the
     // Collection contract and raises AssertionError.
     if (collection == null) {
         collection = this.createCollection();
         if (collection.add(value)) {
             ++this.size;
             map.put(key, collection);
             return true;
         } else {
             throw new AssertionError("New Collection violated the Collection spec");
         }
     } else if (collection.add(value)) {
         ++this.size;
         return true;
     } else {
         return false;
     }
  }

   public final EntriesView entries() {
     EntriesView result = this.entriesCache;
     return result == null ? (this.entriesCache = new EntriesView(this, 0)) : result;
  }
}
