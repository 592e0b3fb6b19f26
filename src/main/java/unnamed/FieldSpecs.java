package unnamed;

/**
 * firebase-encoders' field descriptors, built as the encoders' static blocks nest them: annotate
 * puts a property of an annotation type on a value, withTag gives it a field tag, build ends it.
 */
public final class FieldSpecs {
    private FieldSpecs() {
    }

    /** One step of a descriptor: a property of an annotation type, or a tag, over what it wraps. */
    public static final class Spec {
        public final Class annotationType;
        public final int tag;
        public final Object inner;

        Spec(Class annotationType, int tag, Object inner) {
            this.annotationType = annotationType;
            this.tag = tag;
            this.inner = inner;
        }
    }

    public static Spec annotate(Class annotationType, Object value) {
        return new Spec(annotationType, 0, value);
    }

    public static Spec withTag(Object spec, int tag) {
        return new Spec(null, tag, spec);
    }

    public static Spec build(Object spec) {
        return (Spec) spec;
    }
}
