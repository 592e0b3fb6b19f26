package unnamed;

/** FieldSpecs under its obfuscated name: g annotate, h withTag, k build. */
public final class lx0 {
    private lx0() {
    }

    public static FieldSpecs.Spec g(Class annotationType, Object value) {
        return FieldSpecs.annotate(annotationType, value);
    }

    public static FieldSpecs.Spec h(Object spec, int tag) {
        return FieldSpecs.withTag(spec, tag);
    }

    public static FieldSpecs.Spec k(Object spec) {
        return FieldSpecs.build(spec);
    }
}
