/*
 * Collects saved-state bundles for a set of handles. restoreState merges the registry's restored
 * bundle, stored under a fixed key, into any pending state and marks the state as restored.
 * saveState writes the pending state plus each handle's non-empty state into a new bundle and then
 * clears the restored flag. The handles holder is lazy, so neither method creates it until it is
 * needed.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateBundleProvider implements StateSaver {
   /**
    * Bundle built by restoreState; it is not cleared by saveState, so its entries carry into every
    * later save.
    */
   public Bundle pendingState;
   public boolean restored;
   public final LayoutBinding savedStateRegistry;
   public final CoroutineScope3 handlesHolder;

   public SavedStateBundleProvider(LayoutBinding layoutBinding, StoreOwner storeOwner) {
      CG.e(layoutBinding, "savedStateRegistry");
      CG.e(storeOwner, "viewModelStoreOwner");
      this.savedStateRegistry = layoutBinding;
      // The holder creates its handles view model from the store owner on the first getValue call.
      this.handlesHolder = CoroutineScopes.create(new HandlesInitializer(storeOwner, 0));
   }

   @Override
   public final Bundle saveState() {
      Bundle out = Bundles.bundleOf(new ConnectionPair[0]);

      Bundle pending = this.pendingState;
      if (pending != null) {
         // Pending entries are copied first, so a handle that saves state under the same key
         // overwrites them.
         out.putAll(pending);
      }

      for (Map.Entry entry : (Set<Map.Entry>) ((HandlesViewModel) this.handlesHolder.getValue()).handles.entrySet()) {
         String key = (String) entry.getKey();
         Bundle state = ((StateProvider) ((HandleEntry) entry.getValue()).handle.provider).saveState();
         // A handle with nothing to save is skipped, which leaves any pending entry under its key
         // in place.
         if (!state.isEmpty()) {
            CG.e(key, "key");
            out.putBundle(key, state);
         }
      }

      // Clearing the flag allows a later restoreState to merge again.
      this.restored = false;
      return out;
   }

   public final void restoreState() {
      // Repeated calls do nothing until saveState clears the flag.
      if (this.restored) return;

      Bundle restored = this.savedStateRegistry
         .consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");

      Bundle merged = Bundles.bundleOf(new ConnectionPair[0]);
      Bundle pending = this.pendingState;
      if (pending != null) {
         merged.putAll(pending);
      }
      if (restored != null) {
         // Restored entries are merged after the pending ones, so on a key clash the restored
         // value wins.
         merged.putAll(restored);
      }

      this.pendingState = merged;
      this.restored = true;

      this.handlesHolder.getValue(); // side-effect: forces lazy init
   }
}
