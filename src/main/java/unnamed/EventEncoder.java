/*
 * Singleton field encoder whose class initializer builds a field descriptor by wrapping ProtoField
 * annotations carrying tags 1, 2 and 3.
 */
package unnamed;

public final class EventEncoder implements FieldEncoder {
   public static final EventEncoder INSTANCE = new EventEncoder();

   static {
      Class<ProtoField> fieldType = ProtoField.class;
      Class<ProtoField> fieldType1 = ProtoField.class;
      // The nested calls apply from the innermost outward: TagValue(1) is wrapped first, then tag
      // 2, then tag 3.
      FieldSpecs.build(FieldSpecs.annotate(ProtoField.class, FieldSpecs.withTag(FieldSpecs.annotate(fieldType1, FieldSpecs.withTag(FieldSpecs.annotate(fieldType, new TagValue(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      StringFormat.checkValue(value);
      EncodingContext encodingContext = (EncodingContext) context;
      throw null;
   }
}
