package unnamed;

import java.util.regex.Pattern;

/** kotlin.text.RegexOption under the name Java callers use; value is the java.util.regex flag. */
public enum RegexFlag {
    IGNORE_CASE(Pattern.CASE_INSENSITIVE);

    public final int value;

    RegexFlag(int value) {
        this.value = value;
    }
}
