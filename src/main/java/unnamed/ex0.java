package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** firebase-encoders' @Protobuf (another copy): the proto tag of a field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ex0 {
    int tag();
}
