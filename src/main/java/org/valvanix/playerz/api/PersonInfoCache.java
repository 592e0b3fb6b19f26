/*
 * A LinkedHashMap from integer ids to person records that caps itself at 60 entries. When built
 * with accessOrder true, the dropped entry is the least recently read; otherwise it is the oldest
 * inserted.
 */
package org.valvanix.playerz.api;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.Intrinsics;

public final class PersonInfoCache extends LinkedHashMap<Integer, TmdbExtras.PersonInfo> {

    public PersonInfoCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    // Drops the eldest entry once more than 60 are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry<Integer, TmdbExtras.PersonInfo> eldest) {
        Intrinsics.checkNotNullParameter(eldest, "eldest");
        return size() > 60;
    }
}
