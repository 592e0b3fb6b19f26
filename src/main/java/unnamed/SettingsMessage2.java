/*
 * A protocol-buffer-style message holding three fields: int flags, an optional nested InfoMessage
 * and a byte payload. One default instance is registered with ProtoMessage when the class loads.
 * That instance backs builder creation, parsing and the instances returned by dynamicMethod. The
 * static setters change a given message in place.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoMessage {
  private static final SettingsMessage2 DEFAULT_INSTANCE;

  private int flags_;
  private InfoMessage info_;
  /**
   * Starts as ByteData.EMPTY rather than null.
   */
  private ByteData statefulPayload_ = ByteData.EMPTY;

  static {
    SettingsMessage2 settingsMessage2 = new SettingsMessage2();
    DEFAULT_INSTANCE = settingsMessage2;
    ProtoMessage.registerDefaultInstance(SettingsMessage2.class, settingsMessage2);
  }

  public static SettingsMessage2Builder newBuilder() {
    return (SettingsMessage2Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static SettingsMessage2 parseFrom(ByteData data, ParseRegistry registry) {
    return (SettingsMessage2) ProtoMessage.parseMessage(
        DEFAULT_INSTANCE, data, registry);
  }

  /**
   * Resets flags to 0, the value a new message starts with.
   */
  public static void clearFlags(SettingsMessage2 settingsMessage2) {
    settingsMessage2.flags_ = 0;
  }

  public static void setInfo(SettingsMessage2 settingsMessage2, InfoMessage info) {
    settingsMessage2.info_ = info;
  }

  public static void setData(SettingsMessage2 settingsMessage2, ByteDataLiteral data) {
    settingsMessage2.statefulPayload_ = data;
  }

  @Override
  public final Object dynamicMethod(int i) {
    // Shifts the 1-based code down by one. Code 1 returns 1 as a byte, 3 returns schema info, 4 a
    // new empty message, 5 a new builder and 6 the default instance. Any other code, including 2,
    // returns null.
    int i2 = i-1;
    if (i2 == 0) {
      return (byte) 1;
    } else if (i2 == 2) {
      Object[] objects = {"", "", ""};
      return new RawSchemaInfo(DEFAULT_INSTANCE, "", objects);
    } else if (i2 == 3) {
      return new SettingsMessage2();
    } else {
      if (i2 == 4) {
        return new SettingsMessage2Builder(DEFAULT_INSTANCE);
      }
      if (i2 != 5) {
        return null;
      }
      return DEFAULT_INSTANCE;
    }
  }

  public final int getFlags() {
    return this.flags_;
  }

  public final InfoMessage getInfo() {
    // Falls back to InfoMessage's default instance when no info is set, so hasInfo is the way to
    // tell an unset field apart.
    return this.info_ == null ? InfoMessage.getDefaultInstance() : this.info_;
  }

  public final ByteData getData() {
    return this.statefulPayload_;
  }

  public final boolean hasInfo() {
    return this.info_ != null;
  }
}
