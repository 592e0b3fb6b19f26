package unnamed;

import java.util.HashSet;

/** The names of the features that are switched on (a); empty until some are. */
public final class m4 {
    public static final HashSet a = new HashSet();

    private m4() {
    }
}
