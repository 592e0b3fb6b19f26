/*
 * Small I/O helpers: closing a resource while ignoring failure, and rendering a byte sequence as
 * escaped text.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class IoUtils {
  /**
   * A null argument is ignored, and an IOException from close is swallowed.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * Walks the f() bytes of the input by index with d(i). Quote, apostrophe and backslash get a
   * backslash prefix, and other bytes from 32 to 126 pass through unchanged.
   */
  public static String escapeBytes(Fy0 bytes) {
    StringBuilder builder = new StringBuilder(bytes.f());
    for (int i = 0; i < bytes.f(); i++) {
      byte b = bytes.d(i);
      switch (b) {
        case 7:
          builder.append("");
          break;
        case 8:
          builder.append("");
          break;
        case 9:
          builder.append("");
          break;
        case 10:
          builder.append("");
          break;
        case 11:
          builder.append("");
          break;
        case 12:
          builder.append("");
          break;
        case 13:
          builder.append("");
          break;
        case 34:
          builder.append("\\\"");
          break;
        case 39:
          builder.append("\\'");
          break;
        case 92:
          builder.append("\\\\");
          break;
        default:
          if (b >= 32 && b <= 126) {
            builder.append((char) b);
            break;
          } else {
            // Non-printable byte: three-digit octal escape
            builder.append('\\');
            // Masking the top digit with 3 drops the sign extension of negative bytes: -128 gives
            // digits 2, 0 and 0, written as backslash 200, and byte 1 gives 001.
            builder.append((char) (((b >>> 6) & 3) + 48));
            builder.append((char) (((b >>> 3) & 7) + 48));
            builder.append((char) ((b & 7) + 48));
            break;
          }
      }
    }
    return builder.toString();
  }
}
