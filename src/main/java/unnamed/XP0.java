package unnamed;

import java.util.ArrayList;

/** protobuf's ProtobufArrayList (Play-services shaded copy); n is the shared empty list. */
public final class XP0 extends ArrayList implements eP0 {
    public static final XP0 n = new XP0();
}
