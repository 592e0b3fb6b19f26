/*
 * Answers message-info lookups by asking its factories in order and using the first one whose zzc
 * accepts the class.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements ZA0 {
    public final ZA0[] factories;

    public CompositeMessageInfoFactory(ZA0... factories) {
        this.factories = factories;
    }

    @Override
    public final wB0 zzb(Class cls) {
        // Only indexes 0 and 1 are consulted, so the array needs at least two entries and any
        // later ones are ignored; when neither matches, UnsupportedOperationException names the
        // class.
        for (int i = 0; i < 2; i++) {
            ZA0 factory = this.factories[i];
            if (factory.zzc(cls)) {
                return factory.zzb(cls);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override
    public final boolean zzc(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (this.factories[i].zzc(cls)) {
                return true;
            }
        }
        return false;
    }
}
