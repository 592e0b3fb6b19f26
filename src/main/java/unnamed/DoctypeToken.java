/*
 * A reusable mutable token for a parsed doctype, holding its name, its public and system
 * identifiers, a pubSysKey string and a quirks flag.
 */
package unnamed;

public final class DoctypeToken extends TokenBase {
    public final StringBuilder name = new StringBuilder();
    public String pubSysKey = null;
    public final StringBuilder publicIdentifier = new StringBuilder();
    public final StringBuilder systemIdentifier = new StringBuilder();
    public boolean forceQuirks = false;

    public DoctypeToken() {
        super(1);
    }

    @Override // unnamed.TokenBase
    public final void reset() {
        // Returns every field to its initial state, with -1 marking unset source positions, so one
        // instance can be reused for the next doctype without carrying over earlier text.
        this.startPos = -1;
        this.endPos = -1;
        TokenBase.clearBuilder(this.name);
        this.pubSysKey = null;
        TokenBase.clearBuilder(this.publicIdentifier);
        TokenBase.clearBuilder(this.systemIdentifier);
        this.forceQuirks = false;
    }

    @Override
    public final String toString() {
        return "<!doctype " + this.name.toString() + ">";
    }
}
