package unnamed;

import com.google.common.base.Preconditions;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

/** Guava's AbstractMultimap: the views a multimap hands out, made once and kept. */
abstract class MultimapBase {
    public transient Map asMapCache;
    public transient EntriesView entriesCache;

    public abstract Map asMap();
}

/** Guava's Preconditions.checkArgument under the name the multimap copy calls. */
final class MapChecks {
    private MapChecks() {
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }
}

/** Guava's AbstractMapBasedMultimap.AsMap: each key of the multimap with the list of its values. */
final class AsMapView extends AbstractMap {
    public final AbstractMultimap owner;
    public final Map submap;

    AsMapView(AbstractMultimap owner, Map submap) {
        this.owner = owner;
        this.submap = submap;
    }

    @Override
    public Set entrySet() {
        Set entries = new LinkedHashSet();
        for (Object key : this.submap.keySet()) {
            entries.add(new SimpleImmutableEntry(key, this.owner.wrapList(key)));
        }
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public Object get(Object key) {
        return this.submap.containsKey(key) ? this.owner.wrapList(key) : null;
    }

    @Override
    public int size() {
        return this.submap.size();
    }
}

/** Guava's AbstractMapBasedMultimap.KeySet: the keys that hold values. */
final class KeySetView extends AbstractSet {
    public final AbstractMultimap owner;
    public final Map map;

    KeySetView(AbstractMultimap owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return Collections.unmodifiableSet(this.map.keySet()).iterator();
    }

    @Override
    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public int size() {
        return this.map.size();
    }
}

/**
 * Guava's WrappedList: the values under one key as a list whose changes go to the multimap, which
 * gains the key with the first value and drops it with the last. ancestor is the list this one
 * was taken from, null for a key's own list.
 */
class WrappedList extends AbstractList {
    public final AbstractMultimap owner;
    public final Object key;
    public final WrappedList ancestor;
    public List delegate;

    WrappedList(AbstractMultimap owner, Object key, List delegate, WrappedList ancestor) {
        this.owner = owner;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    /** An empty list picks up the key's list if the multimap has gained one since. */
    private void refreshIfEmpty() {
        if (this.delegate.isEmpty()) {
            List current = (List) this.owner.map.get(this.key);
            if (current != null) {
                this.delegate = current;
            }
        }
    }

    @Override
    public Object get(int index) {
        refreshIfEmpty();
        return this.delegate.get(index);
    }

    @Override
    public int size() {
        refreshIfEmpty();
        return this.delegate.size();
    }

    @Override
    public Object set(int index, Object element) {
        refreshIfEmpty();
        return this.delegate.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        refreshIfEmpty();
        boolean wasEmpty = this.delegate.isEmpty();
        this.delegate.add(index, element);
        this.owner.size++;
        if (wasEmpty) {
            this.owner.map.put(this.key, this.delegate);
        }
    }

    @Override
    public Object remove(int index) {
        refreshIfEmpty();
        Object value = this.delegate.remove(index);
        this.owner.size--;
        if (this.delegate.isEmpty()) {
            this.owner.map.remove(this.key);
        }
        return value;
    }
}

/** A WrappedList over a random-access list. */
final class WrappedRandomAccessList extends WrappedList implements RandomAccess {
    WrappedRandomAccessList(AbstractMultimap owner, Object key, List delegate, WrappedList ancestor) {
        super(owner, key, delegate, ancestor);
    }
}

/** Guava's AbstractMultimap.Entries: every key and value pair; kind tells the merged uses apart. */
final class EntriesView extends AbstractCollection {
    public final AbstractMultimap owner;
    public final int kind;

    EntriesView(AbstractMultimap owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        List entries = new ArrayList(this.owner.size);
        for (Object entry : this.owner.map.entrySet()) {
            Map.Entry keyValues = (Map.Entry) entry;
            for (Object value : (Collection) keyValues.getValue()) {
                entries.add(new AbstractMap.SimpleImmutableEntry(keyValues.getKey(), value));
            }
        }
        return Collections.unmodifiableList(entries).iterator();
    }

    @Override
    public int size() {
        return this.owner.size;
    }
}
