package unnamed;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class CollectionWriter extends ValueWriter {
    public final int kind;
    public final ValueWriter elementAdapter;

    public CollectionWriter(ValueWriter elementAdapter, int kind) {
        this.kind = kind;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final void write(RequestAssembler assembler, Object t) {
        switch (this.kind) {
            case 0:
                Iterable iterable = (Iterable) t;
                if (iterable == null) {
                    return;
                }
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    this.elementAdapter.write(assembler, next);
                }
                return;
            default:
                if (t == null) {
                    return;
                }
                int length = Array.getLength(t);
                for (int i = 0; i < length; i++) {
                    Object obj = Array.get(t, i);
                    this.elementAdapter.write(assembler, obj);
                }
                return;
        }
    }

}
