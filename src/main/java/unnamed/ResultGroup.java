/*
 * An immutable value grouping one set of results with its header, options and label. The
 * constructor takes every field as given and stores it without copying or validation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultGroup {
    public static final int DEFAULT_VALUE = 0;
    public final ResultHeader header;
    public final List items;
    public final ResultOptions options;
    public final String label;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public ResultGroup(ResultHeader header, List items, ResultOptions options, String label) {
        this.header = header;
        this.items = items;
        this.options = options;
        this.label = label;
    }
}
