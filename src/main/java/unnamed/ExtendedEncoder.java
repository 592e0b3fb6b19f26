/*
 * Singleton field encoder whose class initializer builds a field descriptor by wrapping ProtoField
 * annotations four deep, with tags 1 to 4.
 */
package unnamed;

public final class ExtendedEncoder implements FieldEncoder {
   public static final ExtendedEncoder INSTANCE = new ExtendedEncoder();

   static {
      Class<ProtoField> fieldType = ProtoField.class;
      Class<ProtoField> fieldType1 = ProtoField.class;
      Class<ProtoField> fieldType2 = ProtoField.class;
      // Evaluation runs from the innermost call outward: TagValue(1) first, then the withTag calls
      // with 2, 3 and finally 4, each wrapped in another ProtoField annotation.
      FieldSpecs.build(FieldSpecs.annotate(
         ProtoField.class,
         FieldSpecs.withTag(
            FieldSpecs.annotate(fieldType2, FieldSpecs.withTag(
               FieldSpecs.annotate(fieldType1, FieldSpecs.withTag(FieldSpecs.annotate(fieldType, new TagValue(1)), 2)),
               3)),
            4)));
   }

   @Override
   public final void encode(Object value, Object context) {
      StringFormat.checkValue(value);
      EncodingContext encodingContext = (EncodingContext) context;
      throw null;
   }
}
