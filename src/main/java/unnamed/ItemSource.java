package unnamed;

/** media3's media source factory, as far as its subtitle handlers use it: which formats it reads. */
public final class ItemSource {
    public final FormatSupport formatSupport;

    public ItemSource(FormatSupport formatSupport) {
        this.formatSupport = formatSupport;
    }
}
