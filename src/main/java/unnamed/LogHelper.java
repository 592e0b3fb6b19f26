/*
 * Logging helpers that build tags of the form "TRuntime." plus a name and check Log.isLoggable
 * before logging. The class also holds a table of easing names and an integer bit-mixing function.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

public abstract class LogHelper {
   private static final String LOG_PREFIX = "TRuntime.";
   private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
   private static final int MAX_LOG_TAG_LENGTH = 23;
   public static final String[] EASING_NAMES = {
      "standard", "accelerate", "decelerate", "linear"
   };

   public static String buildTag(String str) {
      // Older platforms reject tags longer than 23 characters in isLoggable, so below O the tag is
      // cut down. For example, a 20-character name gives 9 + 20 = 29 characters, and only the
      // first 23 are kept. At exactly 23 characters the substring keeps the whole tag.
      return LOG_PREFIX_LENGTH + str.length() >= MAX_LOG_TAG_LENGTH &&
         Build.VERSION.SDK_INT < Build.VERSION_CODES.O
         ? (LOG_PREFIX + str).substring(0, MAX_LOG_TAG_LENGTH)
         : LOG_PREFIX + str;
   }

   public static void logDebug(String str, String str2, Object obj) {
      if (Log.isLoggable(buildTag(str), Log.DEBUG)) {
         // The formatted message is built but not written out.
         String.format(str2, obj);
      }
   }

   public static void logError(String str, String str2, Exception ex) {
      String bTag = buildTag(str);
      // The exception is logged only when the built tag is loggable at ERROR level.
      if (Log.isLoggable(bTag, Log.ERROR)) {
         Log.e(bTag, str2, ex);
      }
   }

   public static int scrambleHash(int key) {
      final long c1 = 0xcc9e2d51L;
      final long c2 = 0x1b873593L;
      int n = key;
      // The compound assignment multiplies in long arithmetic and narrows back to int, keeping
      // only the low 32 bits.
      n *= c1;
      // Rotating left by 15 moves high bits into the low positions before the second multiply.
      n = Integer.rotateLeft(n, 15);
      n *= c2;
      return n;
   }
}
