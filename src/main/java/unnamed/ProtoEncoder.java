/*
 * A singleton ValueEncoder whose static block builds a descriptor nesting EncodedRecord three
 * levels deep, with field annotations 1, 2 and 3 from the innermost message outward.
 */
package unnamed;

public final class ProtoEncoder implements ValueEncoder {
    public static final ProtoEncoder INSTANCE = new ProtoEncoder();

    static {
        Class<EncodedRecord> innerClass = EncodedRecord.class;
        Class<EncodedRecord> middleClass = EncodedRecord.class;
        // The descriptor is built once, when the class is first initialized.
        ProtoDescriptor.build(
                ProtoDescriptor.message(EncodedRecord.class,
                        ProtoDescriptor.annotate(
                                ProtoDescriptor.message(middleClass,
                                        ProtoDescriptor.annotate(
                                                ProtoDescriptor.message(innerClass, new FieldAnnotation(1)),
                                                2)),
                                3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        StringFormat.check(obj);
        EncoderContext ctx = (EncoderContext) obj2;
        throw null;
    }
}
