package unnamed;

public final class SettingsMessage extends LiteMessage {

   private int mode;
   private int quality;
   private int level;
   private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

   static {
      LiteMessage.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE);
   }

   public static SettingsMessageBuilder newBuilder() {
      return (SettingsMessageBuilder)DEFAULT_INSTANCE.makeBuilder();
   }

   public static SettingsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Enum numbers are stored shifted down by 2.
   public static void setMode(SettingsMessage message, int value) {
      message.mode = value - 2;
   }

   public static void setLevel(SettingsMessage message, int value) {
      message.level = value - 2;
   }

   public static void setQuality(SettingsMessage message, int value) {
      message.quality = value - 2;
   }

   @Override
   public final Object dynamicMethod(int op) {
      switch(op - 1) {
         case 0:
            return Byte.valueOf((byte)1);
         case 2:
            Object[] info = new Object[]{"", "", ""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", info);
         case 3:
            return new SettingsMessage();
         case 4:
            return new SettingsMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public final int getQuality() {
      int quality = this.quality;
      int value = 0;
      value = switch (quality) {
         default -> 0;
         case 0 -> 2;
         case 1 -> 3;
         case 2 -> 4;
         case 3 -> 5;
      };
      
      return value == 0 ? 1 : value;
   }
   public final int getLevel() {
      int level = this.level;
      int value = 0;
      value = switch (level) {
         default -> 0;
         case 0 -> 2;
         case 1 -> 3;
         case 2 -> 4;
         case 3 -> 5;
      };
      
      return value == 0 ? 1 : value;
   }
   public final int getMode() {
      int mode = this.mode;
      int value = 0;
      value = switch (mode) {
         default -> 0;
         case 0 -> 2;
         case 1 -> 3;
         case 2 -> 4;
         case 3 -> 5;
         case 4 -> 6;
      };
      
      return value == 0 ? 1 : value;
   }
}
