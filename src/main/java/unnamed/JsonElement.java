/*
 * Base JSON value whose typed accessors throw unless a subclass overrides them. toString
 * serializes the value through Vt0 with its o flag set, and getAsJsonObject casts to oR0 or throws
 * with that serialized text.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {
  public int getAsNumber() {
      // The exception message is the simple name of the runtime subclass.
      throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public String getAsString() {
      throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public final oR0 getAsJsonObject() {
    if (this instanceof oR0) {
        return (oR0) this;
    }
    toString();
    throw new IllegalStateException("Not a JSON Object: ".concat(toString()));
  }

  public final String toString() {
      try {
          StringWriter stringWriter = new StringWriter();
          Vt0 jsonWriter = new Vt0(stringWriter);
          jsonWriter.o = true;
          Nt0.d(jsonWriter, this);
          return stringWriter.toString();
      } catch (IOException e) {
          throw new AssertionError(e);
      }
  }
}
