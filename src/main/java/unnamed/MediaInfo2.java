/*
 * Value holder for a language set and an optional duration in seconds, with equality and hashing
 * over both fields.
 */
package unnamed;

import java.util.Set;

public final class MediaInfo2 {
    public final Set languages;
    public final Double durationSec;

    public MediaInfo2(Set languages, Double durationSec) {
        this.languages = languages;
        this.durationSec = durationSec;
    }

    @Override
    public final String toString() {
        return "Info(languages=" + this.languages + ", durationSec=" + this.durationSec + ")";
    }

    @Override
    public final int hashCode() {
        // The hash is the languages hash times 31 plus the duration hash, or plus 0 when the
        // duration is null, e.g. 7 * 31 + 0 = 217; a null languages set throws here.
        return (this.durationSec == null ? 0 : this.durationSec.hashCode()) + (this.languages.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaInfo2)) {
            return false;
        }
        MediaInfo2 info = (MediaInfo2) obj;
        if (!Intrinsics.areEqual(this.languages, info.languages)) {
            return false;
        }
        return Intrinsics.areEqual(this.durationSec, info.durationSec);
    }
}
