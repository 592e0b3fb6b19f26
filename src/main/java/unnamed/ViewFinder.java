package unnamed;

/**
 * Another name for ViewLookup: ViewFinder.findChildViewById is ViewLookup.findChildViewById.
 */
public final class ViewFinder extends ViewLookup {

    private ViewFinder() {
    }
}
