package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The initializers of StringTable's named texts (and of ServerEventParser's backend address). The texts are hidden: they are not in the tree, so
 * each gives the empty text.
 */
public final class Dispatchers3 {
    private static final Function0<String> HIDDEN = () -> "";
    public static final Function0<String> TITLE = HIDDEN;
    public static final Function0<String> TAGLINE = HIDDEN;
    public static final Function0<String> RELEASE = HIDDEN;
    public static final Function0<String> APP_NAME = HIDDEN;
    public static final Function0<String> VERSION = HIDDEN;
    public static final Function0<String> FOOTER = HIDDEN;
    public static final Function0<String> EMPTY_STATE = HIDDEN;
    public static final Function0<String> SUBTITLE = HIDDEN;
    public static final Function0<String> PLACEHOLDER = HIDDEN;
    /** The scraping backend's address (ServerEventParser.scope), hidden too. */
    public static final Function0<String> background = HIDDEN;

    private Dispatchers3() {
    }
}
