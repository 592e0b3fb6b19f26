/*
 * IOException that carries a malformed-content flag and an integer data type, and appends both to
 * its message. The factories fix the pair: fromIo gives true and 4, fromMessage gives false and 1
 * with no cause, and fromRuntime gives true and 1.
 */
package unnamed;

import java.io.IOException;

public class MalformedDataException extends IOException {
  public final boolean contentIsMalformed;
  public final int dataType;

  public MalformedDataException(String str, Exception exc, boolean z, int i) {
    super(str, exc);
    this.contentIsMalformed = z;
    this.dataType = i;
  }

  public static MalformedDataException fromIo(String str, Exception exc) {
    return new MalformedDataException(str, exc, true, 4);
  }

  public static MalformedDataException fromMessage(String str) {
    return new MalformedDataException(str, null, false, 1);
  }

  public static MalformedDataException fromRuntime(RuntimeException runtimeException, String str) {
    return new MalformedDataException(str, runtimeException, true, 1);
  }

  @Override
  public final String getMessage() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.getMessage());
    sb.append("{contentIsMalformed=");
    sb.append(this.contentIsMalformed);
    sb.append(", dataType=");
    // Rendering of dataType and the closing brace is left to EnumHelper.appendDataType.
    return EnumHelper.appendDataType(sb, this.dataType, "}");
  }
}
