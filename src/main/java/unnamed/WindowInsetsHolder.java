/*
 * Base insets implementation that wraps a WindowInsetsCompat and answers each query with neutral
 * defaults. It reports no inset bounds, not consumed, not round, every type visible and no cutout,
 * and returns the wrapped insets as the stable and system insets. Its setters and onViewAttached
 * do nothing.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class WindowInsetsHolder {
    public static final WindowInsetsCompat CONSUMED;
    public final WindowInsetsCompat insets;

    static {
        int i = Build.VERSION.SDK_INT;
        // Built once per process with the builder for the API level (30 and up, 29, else the API
        // 20 one), then passed through getInsets, getStableInsets and getSystemInsets of each
        // result's holder.
        CONSUMED = (i >= 30 ? new InsetsBuilderApi30() : i >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderApi20())
                .build().impl.getInsets().impl.getStableInsets().impl.getSystemInsets();
    }

    public WindowInsetsHolder(WindowInsetsCompat windowInsetsCompat) {
        this.insets = windowInsetsCompat;
    }

    public WindowInsetsCompat getInsets() {
        return this.insets;
    }

    public InsetBounds getWaterfallInsets() {
        return InsetBounds.NONE;
    }

    /**
     * Ignores the four amounts and always returns CONSUMED.
     */
    public WindowInsetsCompat inset(int i, int i2, int i3, int i4) {
        return CONSUMED;
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isVisible(int i) {
        return true;
    }

    public void onViewAttached(View view) {
    }

    public void setInsetsArray(InsetBounds[] insetsArray) {
    }

    public void setRootInsets(WindowInsetsCompat windowInsetsCompat) {
    }

    public void setStableInsets(InsetBounds insetBounds) {
    }

    public WindowInsetsCompat getStableInsets() {
        return this.insets;
    }

    public WindowInsetsCompat getSystemInsets() {
        return this.insets;
    }

    public CutoutInfo getDisplayCutout() {
        return null;
    }

    @Override
    public int hashCode() {
        // The hash uses the same five values as equals, which keeps the two consistent. The
        // wrapped insets field is part of neither, so in this class two holders around different
        // insets compare equal.
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getWaterfallInsets(), getSystemGestureInsets(), getDisplayCutout());
    }

    /**
     * The caption, mandatory and tappable insets all return getWaterfallInsets, so overriding that
     * one method changes all three.
     */
    public InsetBounds getCaptionBarInsets() {
        return getWaterfallInsets();
    }

    public InsetBounds getInsetsForType(int i) {
        return InsetBounds.NONE;
    }

    public InsetBounds getMandatoryInsets() {
        return getWaterfallInsets();
    }

    public InsetBounds getSystemGestureInsets() {
        return InsetBounds.NONE;
    }

    public InsetBounds getTappableElementInsets() {
        return getWaterfallInsets();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsHolder)) {
            return false;
        }
        WindowInsetsHolder windowInsetsHolder = (WindowInsetsHolder) obj;
        return isConsumed() == windowInsetsHolder.isConsumed() && isRound() == windowInsetsHolder.isRound() && Objects.equals(getWaterfallInsets(), windowInsetsHolder.getWaterfallInsets()) && Objects.equals(getSystemGestureInsets(), windowInsetsHolder.getSystemGestureInsets()) && Objects.equals(getDisplayCutout(), windowInsetsHolder.getDisplayCutout());
    }
}
