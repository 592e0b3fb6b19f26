/*
 * Message with two string fields, name and value, each of which sets its own presence bit when
 * assigned. A static default instance is registered with Fz0 when the class loads, and d(int)
 * serves that default, new instances and FO0 builders.
 */
package unnamed;

public final class MetadataProto extends Fz0 {
  private static final MetadataProto DEFAULT_INSTANCE;
  private int bitField0;
  private String name_ = "";
  private String value_ = "";

  static {
    MetadataProto metadataProto = new MetadataProto();
    DEFAULT_INSTANCE = metadataProto;
    Fz0.j(MetadataProto.class, metadataProto);
  }

  public static FO0 newBuilder() {
    return (FO0) DEFAULT_INSTANCE.f();
  }

  public static void setName(MetadataProto metadataProto, String str) {
    // The getClass call throws on null before any field changes, so a null name leaves the message
    // untouched.
    str.getClass();
    metadataProto.bitField0 |= 1;
    metadataProto.name_ = str;
  }

  public static void setValue(MetadataProto metadataProto, String str) {
    metadataProto.bitField0 |= 2;
    metadataProto.value_ = str;
  }

  @Override
  public final Object d(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 1:
      case 6:
        return null;
      case 2:
        return new wB0(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
      case 3:
        return new MetadataProto();
      case 4:
        return new FO0(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
