/*
 * Schema adapter whose working methods deal with the unknown-field set stored in each message's
 * zzc. c merges two messages through KB0 with fieldRegistry, zza reads the stored count in that
 * set, zzg compares the two sets for equality, and zzc creates a new instance from
 * defaultInstance.
 */
package unnamed;

public final class MessageSchemaAdapter implements zB0 {
    public final sC0 fieldRegistry;
    public final fz0 extensionSchema;
    public final sy0 defaultInstance;

    public MessageSchemaAdapter(sC0 fieldRegistry, fz0 extensionSchema, sy0 defaultInstance) {
        this.fieldRegistry = fieldRegistry;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void a(Object obj) {
        this.fieldRegistry.getClass();
        sC0.c(obj);
        this.extensionSchema.getClass();
        nO.v(obj);
        throw null;
    }

    @Override
    public final boolean b(Object obj) {
        this.extensionSchema.getClass();
        nO.v(obj);
        throw null;
    }

    @Override
    public final void c(Object obj, Object obj2) {
        KB0.a(this.fieldRegistry, obj, obj2);
    }

    @Override
    public final void d(Object obj, Ct0 writer) {
        this.extensionSchema.getClass();
        nO.v(obj);
        throw null;
    }

    @Override
    public final int zza(Object obj) {
        this.fieldRegistry.getClass();
        oC0 unknownFields = ((Fz0) obj).zzc;
        int i = unknownFields.c;
        // A stored -1 is replaced by 0 and written back, so later calls read 0 directly.
        if (i == -1) {
            i = 0;
            unknownFields.c = 0;
        }
        return i;
    }

    @Override
    public final int zzb(Object obj) {
        this.fieldRegistry.getClass();
        ((Fz0) obj).zzc.getClass();
        return 506991;
    }

    @Override
    public final Fz0 zzc() {
        // A default instance that is an Fz0 yields its new instance through d(4).
        sy0 instance = this.defaultInstance;
        if (instance instanceof Fz0) {
            return (Fz0) ((Fz0) instance).d(4);
        }
        return ((Cz0) ((Fz0) instance).d(5)).b();
    }

    @Override
    public final boolean zzg(Object obj, Object obj2) {
        this.fieldRegistry.getClass();
        oC0 unknownFields = ((Fz0) obj).zzc;
        this.fieldRegistry.getClass();
        // Only the unknown-field sets are compared here.
        return unknownFields.equals(((Fz0) obj2).zzc);
    }
}
