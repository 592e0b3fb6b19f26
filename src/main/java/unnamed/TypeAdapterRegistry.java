/*
 * At class initialization, builds one shared ProtoEncoderConfig that maps seven classes to their
 * encoder singletons. It passes an empty second map, StreamHelper's default encoder as the
 * fallback, and the value 17.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
   public static final ProtoEncoderConfig registry;

   static {
      HashMap hashMap = new HashMap();
      HashMap hashMap2 = new HashMap();
      // This fallback is handed to the config as-is, for any types that have no entry in the maps.
      FallbackEncoder dh = StreamHelper.DEFAULT_INSTANCE;
      hashMap.put(TypeAdapterRegistry.class, RegistryEncoder.INSTANCE);
      // Each remove keeps the class out of the second map once it has an encoder in the first;
      // here the second map is always empty, so these calls change nothing.
      hashMap2.remove(TypeAdapterRegistry.class);
      hashMap.put(ResultGroup.class, ResultGroupEncoder.INSTANCE);
      hashMap2.remove(ResultGroup.class);
      hashMap.put(MetricsEntry.class, MetricsEntryEncoder.INSTANCE);
      hashMap2.remove(MetricsEntry.class);
      hashMap.put(SourceEntry.class, SourceEntryEncoder.INSTANCE);
      hashMap2.remove(SourceEntry.class);
      hashMap.put(DroppedEntry.class, DroppedEntryEncoder.INSTANCE);
      hashMap2.remove(DroppedEntry.class);
      hashMap.put(GlobalEntry.class, GlobalEntryEncoder.INSTANCE);
      hashMap2.remove(GlobalEntry.class);
      hashMap.put(StorageEntry.class, StorageEntryEncoder.INSTANCE);
      hashMap2.remove(StorageEntry.class);
      // Both maps are copied into new HashMaps, so the config holds its own copies of these local
      // maps.
      registry = new ProtoEncoderConfig(new HashMap(hashMap), new HashMap(hashMap2), dh, 17);
   }
}
