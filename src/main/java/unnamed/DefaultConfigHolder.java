/*
 * Interface that exposes a header map and carries one static default HeaderConfig, which is
 * created once when the interface initializes.
 */
package unnamed;

import java.util.Map;

public interface DefaultConfigHolder {
   public static final HeaderConfig DEFAULT_CONFIG = createDefaultConfig();

   public static HeaderConfig createDefaultConfig() {
      HeaderConfigBuilder builder = new HeaderConfigBuilder();
      builder.mode = HeaderConfigBuilder.DEFAULT_MODE;
      return new HeaderConfig();
   }

   Map getHeaders();
}
