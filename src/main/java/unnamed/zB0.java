package unnamed;

/**
 * protobuf's Schema (shaded copy): a makeImmutable, b isInitialized, c mergeFrom, d writeTo,
 * zza getSerializedSize, zzb hashCode, zzc newInstance, zzg equals.
 */
public interface zB0 {
    void a(Object message);

    boolean b(Object message);

    void c(Object to, Object from);

    void d(Object message, Ct0 writer);

    int zza(Object message);

    int zzb(Object message);

    Fz0 zzc();

    boolean zzg(Object message, Object other);
}
