package unnamed;

/** kotlin.text.RegexOption under its obfuscated name; only IGNORE_CASE is named by the code. */
public enum K40 {
    IGNORE_CASE
}
