package unnamed;

/** protobuf's SchemaUtil (shaded copy): a merges the unknown fields of from into to. */
public final class KB0 {
    private KB0() {
    }

    public static void a(sC0 schema, Object to, Object from) {
        Fz0 target = (Fz0) to;
        target.zzc = oC0.merge(target.zzc, ((Fz0) from).zzc);
    }
}
