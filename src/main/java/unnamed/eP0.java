package unnamed;

import java.util.List;

/** protobuf's ProtobufList (Play-services shaded copy): a repeated field's list. */
public interface eP0 extends List {
}
