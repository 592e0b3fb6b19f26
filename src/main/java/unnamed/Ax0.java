package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

/** androidx LifecycleOwnerKt under its obfuscated name: a is getLifecycleScope. */
public final class Ax0 {
    private Ax0() {
    }

    public static LifecycleCoroutineScope a(LifecycleOwner owner) {
        return LifecycleScopes.getLifecycleScope(owner);
    }
}
