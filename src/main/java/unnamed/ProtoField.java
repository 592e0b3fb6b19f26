package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** firebase-encoders' @Protobuf: the proto tag of a field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int tag();
}
