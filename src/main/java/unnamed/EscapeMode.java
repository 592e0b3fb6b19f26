/*
 * Text-normalizing policy: DEFAULT trims and normalizes strings and rewrites entry names, while
 * RAW only trims and leaves entries as they are.
 */
package unnamed;

public final class EscapeMode {
    public static final EscapeMode DEFAULT = new EscapeMode(false, false);
    public static final EscapeMode RAW = new EscapeMode(true, true);

    public final boolean trimOnly;
    public final boolean alreadyEscaped;

    public EscapeMode(boolean trimOnly, boolean alreadyEscaped) {
        this.trimOnly = trimOnly;
        this.alreadyEscaped = alreadyEscaped;
    }

    /**
     * Normalizes in place each of the first size names that is not reserved; a null list or an
     * already-escaped mode does nothing.
     */
    public final void escapeValues(EntryList entries) {
        if (entries == null || this.alreadyEscaped) {
            return;
        }
        for (int i = 0; i < entries.size; i++) {
            String str = entries.names[i];
            if (!EntryList.isReserved(str)) {
                entries.names[i] = TextNormalizer.normalize(str);
            }
        }
    }

    public final String normalize(String str) {
        String trim = str.trim();
        if (!this.trimOnly) {
            return TextNormalizer.normalize(trim);
        }
        return trim;
    }
}
