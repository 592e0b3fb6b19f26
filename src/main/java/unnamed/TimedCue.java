/*
 * Value record of a start time, an end time and a text. equals compares all three fields, hashCode
 * combines the same three, and toString lists them.
 */
package unnamed;

public final class TimedCue {
    public final long startMs;
    public final long endMs;
    public final CharSequence text;

    public TimedCue(long startMs, long endMs, CharSequence text) {
        CG.e(text, "text");
        this.startMs = startMs;
        this.endMs = endMs;
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimedCue)) return false;
        TimedCue o = (TimedCue) other;
        // Times are compared first, and text is compared through CG.a only when both times match.
        if (this.startMs != o.startMs) return false;
        if (this.endMs != o.endMs) return false;
        if (!CG.a(this.text, o.text)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields that equals compares, so equal cues produce equal
        // hashes.
        return this.text.hashCode() + StringFormat.combineHash(this.endMs, Long.hashCode(this.startMs) * 31, 31);
    }

    @Override
    public final String toString() {
        return "TimedCue(startMs=" + this.startMs + ", endMs=" + this.endMs + ", text=" + this.text + ")";
    }
}
