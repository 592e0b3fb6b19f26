/*
 * Answers R6's start, end and padding queries from a CarouselLayoutManager: mode 0 uses one set of
 * the manager's values and any other mode uses another. The mode also picks the first superclass
 * argument.
 */
package unnamed;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselScrollHelper extends R6 {
    public final CarouselLayoutManager layoutManager;
    public final int mode;

    public CarouselScrollHelper(CarouselLayoutManager layoutManager, int mode) {
        // Mode 1 passes 0 and any other mode passes 1; the second argument is always 2.
        super(mode != 1 ? 1 : 0, 2);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getStart() {
        switch (mode) {
            case 0:
                return 0;
            default:
                return layoutManager.J0() ? layoutManager.n : 0;
        }
    }

    @Override
    public final int getEnd() {
        switch (mode) {
            case 0:
                // In mode 0 the end is n minus F(), e.g. 1080 minus 48 gives 1032.
                return layoutManager.n - layoutManager.F();
            default:
                return layoutManager.n;
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (mode) {
            case 0:
                return layoutManager.E();
            default:
                return 0;
        }
    }

    @Override
    public final int getEndAfterPadding() {
        switch (mode) {
            case 0:
                return layoutManager.o;
            default:
                // Other modes subtract D() from o, e.g. 1920 minus 96 gives 1824.
                return layoutManager.o - layoutManager.D();
        }
    }

    @Override
    public final int getStartPadding() {
        switch (mode) {
            case 0:
                return 0;
            default:
                return layoutManager.G();
        }
    }
}
