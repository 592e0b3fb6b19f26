package unnamed;

import java.util.AbstractList;

/** protobuf's AbstractProtobufList (Play-services shaded copy): k tells whether it is mutable. */
public abstract class hO0 extends AbstractList {
    public boolean k;

    public hO0(boolean mutable) {
        this.k = mutable;
    }
}
