/*
 * On TV devices, gives views a D-pad focus look and moves focus through a vertical list of
 * horizontal rows. The highlight paths mark a view with a tag so it is set up once, unclip a few
 * ancestors, and show a two-stroke outline from createFocusLayerDrawable as the foreground while
 * focused; applyFocusToTree runs this over a whole view tree. Row navigation finds the horizontal
 * RecyclerView around or inside the focused view, steps one adapter position, and when the target
 * is not laid out scrolls and posts a runnable to retry. savedFocusIndexes is the one piece of
 * shared state: moveFocusVertically writes each row's column and focusRowWithSavedIndex reads it
 * back.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

import org.valvanix.playerz.R;

public final class TvFocusHelper {
    public static final TvFocusHelper instance = new TvFocusHelper();
    // The Kotlin object's INSTANCE name for the same singleton.
    public static final TvFocusHelper INSTANCE = instance;
    // Last focused item index inside each row, keyed by the row's adapter position.
    public static final HashMap savedFocusIndexes = new HashMap();

    /**
     * Only on TV and only for the first call per view: the tv_focus_applied tag is shared with
     * applyFocusLayer, so whichever of the two runs first decides the view's focus look. The view
     * becomes focusable for D-pad but not in touch mode, and the new FocusChangeListener replaces
     * any listener already set. The listener and the immediate path below share one
     * DrawableHolder, so the outline is built at most once.
     */
    public static void applyFocusHighlight(View view, float cornerRadiusDp, boolean scaleOnFocus, FocusCallback onFocusChanged) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNull(context);
        if (!TvDragCallback.isTvDevice(context)) {
            return;
        }
        if (view.getTag(R.id.tv_focus_applied) != null) {
            return;
        }
        view.setTag(R.id.tv_focus_applied, Boolean.TRUE);
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        disableClipOnAncestors(view);
        view.addOnAttachStateChangeListener(new ViewAttachListener2(0));
        DrawableHolder drawableHolder = new DrawableHolder();
        view.setOnFocusChangeListener(new FocusChangeListener(scaleOnFocus, onFocusChanged, drawableHolder, context, cornerRadiusDp));
        // A view that already holds focus gets no focus-change event from the listener just set,
        // so the focused state (1.08x scale when asked, 8 px of translation Z, outline, callback
        // with TRUE) is applied here directly.
        if (view.isFocused()) {
            Drawable createFocusDrawable = createFocusDrawable(drawableHolder, context, cornerRadiusDp, view);
            if (scaleOnFocus) {
                view.setScaleX(1.08f);
                view.setScaleY(1.08f);
            }
            view.setTranslationZ(8.0f);
            view.setForeground(createFocusDrawable);
            if (onFocusChanged != null) {
                onFocusChanged.invoke(Boolean.TRUE);
            }
        }
    }

    /**
     * Reads the default-argument mask: bit 2 replaces cornerRadiusDp with 8, bit 4 replaces
     * scaleOnFocus with true, other bits change nothing, and the callback is always null. Mask 6
     * gives 8 dp with scaling; mask 8 keeps both passed values.
     */
    public static void applyFocusHighlight$default(TvFocusHelper tvFocusHelper, View view, float cornerRadiusDp, boolean scaleOnFocus, int mask) {
        if ((mask & 2) != 0) {
            cornerRadiusDp = 8.0f;
        }
        if ((mask & 4) != 0) {
            scaleOnFocus = true;
        }
        applyFocusHighlight(view, cornerRadiusDp, scaleOnFocus, null);
    }

    // Builds the focus outline once per view, matching the corner radius of buttons and cards.
    public static final Drawable createFocusDrawable(DrawableHolder holder, Context context, float cornerRadiusDp, View view) {
        Drawable drawable = (Drawable) holder.drawable;
        // Only the first call for a holder measures the view; later calls return the cached
        // outline even if the view has since been resized or restyled, so a button measured at
        // height 0 keeps the radius chosen then.
        if (drawable == null) {
            // MaterialButton and CardView report radii in pixels while createFocusLayerDrawable
            // expects dp, so each branch that takes a radius from the view divides by density.
            float density = view.getResources().getDisplayMetrics().density;
            MaterialButton materialButton = view instanceof MaterialButton ? (MaterialButton) view : null;
            float radiusPx = cornerRadiusDp;
            if (materialButton != null) {
                // A positive radius is the button's explicit one, capped at half the height:
                // 100 px on a 48 px button becomes 24 px.
                if (materialButton.getCornerRadius() > 0) {
                    radiusPx = materialButton.getCornerRadius();
                    if (materialButton.getHeight() > 0 && radiusPx > materialButton.getHeight() / 2.0f) {
                        radiusPx = materialButton.getHeight() / 2.0f;
                    }
                    // 24 px at density 2.0 becomes 12 dp, which createFocusLayerDrawable
                    // multiplies back to 24 px.
                    cornerRadiusDp = radiusPx / density;
                } else {
                    // Without an explicit radius the shape's top-left corner decides: an
                    // AbsoluteCornerSize is used as is, any other corner size gives a pill of half
                    // the height, and if the button is not yet measured the caller's
                    // cornerRadiusDp stays.
                    CornerSize topLeftCornerSize = materialButton.getShapeAppearanceModel().getTopLeftCornerSize();
                    Intrinsics.checkNotNullExpressionValue(topLeftCornerSize, "getTopLeftCornerSize(...)");
                    if (topLeftCornerSize instanceof AbsoluteCornerSize) {
                        radiusPx = ((AbsoluteCornerSize) topLeftCornerSize).getCornerSize();
                        cornerRadiusDp = radiusPx / density;
                    } else if (materialButton.getHeight() > 0) {
                        radiusPx = materialButton.getHeight() / 2.0f;
                        cornerRadiusDp = radiusPx / density;
                    }
                }
            } else {
                // A CardView contributes its own corner radius; any other view keeps the caller's
                // cornerRadiusDp unchanged.
                CardView cardView = view instanceof CardView ? (CardView) view : null;
                if (cardView != null) {
                    cornerRadiusDp = cardView.getRadius() / density;
                }
            }
            drawable = createFocusLayerDrawable(context, cornerRadiusDp);
            holder.drawable = drawable;
        }
        return drawable;
    }

    /**
     * The tag is set before the padding, so a second call on the same view finds it and adds
     * nothing. The padding is added to what the view already has rather than replacing it, and the
     * int cast truncates: density 2.0 adds 24 px per side, density 1.33 adds 15 px rather than 16.
     */
    public static void applyOverscanPadding(View view) {
        if (view != null) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            if(TvDragCallback.isTvDevice(context) && view.getTag(R.id.tv_overscan_applied) == null) {
                view.setTag(R.id.tv_overscan_applied, Boolean.TRUE);
                int paddingDp = (int) (12 * view.getContext().getResources().getDisplayMetrics().density);
                view.setPadding(view.getPaddingLeft() + paddingDp, view.getPaddingTop() + paddingDp, view.getPaddingRight() + paddingDp, view.getPaddingBottom() + paddingDp);
            }
        }
    }

    /**
     * Outline-only variant of applyFocusHighlight: it changes no focusability, scale or elevation,
     * and always uses cornerRadiusDp without matching a button's or card's shape. The outline is
     * built up front and handed to FocusDrawableListener together with the listener the view had
     * before, since setting a new listener replaces the old one. It shares the tv_focus_applied
     * tag, so a view already set up by either method is skipped.
     */
    public static void applyFocusLayer(View view, float cornerRadiusDp) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        Intrinsics.checkNotNull(context);
        if (!TvDragCallback.isTvDevice(context)) {
            return;
        }
        if (view.getTag(R.id.tv_focus_applied) != null) {
            return;
        }
        view.setTag(R.id.tv_focus_applied, Boolean.TRUE);
        disableClipOnAncestors(view);
        LayerDrawable layerDrawable = createFocusLayerDrawable(context, cornerRadiusDp);
        View.OnFocusChangeListener existing = view.getOnFocusChangeListener();
        view.setOnFocusChangeListener(new FocusDrawableListener(layerDrawable, existing));
        if (view.isFocused()) {
            view.setForeground(layerDrawable);
        }
    }

    /**
     * Bit 2 of mask swaps cornerRadiusDp for 8; the style flag is always false, so trees set up
     * this way never scale on focus.
     */
    public static void applyFocusToTree$default(View view, float cornerRadiusDp, int mask) {
        if ((mask & 2) != 0) {
            cornerRadiusDp = 8.0f;
        }
        instance.applyFocusToTree(view, cornerRadiusDp, false);
    }

    /**
     * Depth-first, in child order: a RecyclerView whose layout manager is a horizontal
     * LinearLayoutManager (orientation 0), including a horizontal GridLayoutManager, is returned
     * at once; a vertical or non-linear one is searched through like any other ViewGroup. The view
     * itself is checked before its children, so a horizontal list passed in directly is returned.
     */
    public static RecyclerView findFirstRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (linearLayoutManager != null && linearLayoutManager.getOrientation() == 0) {
                return recyclerView;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
                RecyclerView findFirstRecyclerView = findFirstRecyclerView(child);
                if (findFirstRecyclerView != null) {
                    return findFirstRecyclerView;
                }
            }
        }
        return null;
    }

    /**
     * Tries three ways to focus something in the row, stopping at the first that succeeds: the
     * item at preferredPosition, then any attached item, then any shown focusable in the whole
     * subtree of view.
     */
    public static boolean moveFocusIntoRow(View view, int preferredPosition) {
        RecyclerView recyclerView = findFirstRecyclerView(view);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            int itemCount = adapter != null ? adapter.getItemCount() : 0;
            if (itemCount > 0) {
                // Clamped to the adapter's range: 7 with 5 items becomes 4, and -1 becomes 0.
                int coerceIn = MathUtils.coerceIn(preferredPosition, 0, itemCount - 1);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // findViewByPosition gives null for an item that is not laid out, such as one
                    // scrolled off screen, which is why the attached children are tried next in
                    // child order.
                    View findViewByPosition = layoutManager.findViewByPosition(coerceIn);
                    if (findViewByPosition != null && findViewByPosition.requestFocus()) {
                        return true;
                    }
                }
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (recyclerView.getChildAt(i).requestFocus()) {
                        return true;
                    }
                }
            }
        }
        // Reached when no horizontal list is found, the list is empty, or none of its items took
        // focus. 130 is View.FOCUS_DOWN and 0 is FOCUSABLES_ALL; the first candidate that is shown
        // and focusable is tried, and false means none exists or it refused focus.
        ArrayList arrayList = new ArrayList();
        view.addFocusables(arrayList, 130, 0);
        Iterator it = arrayList.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            View candidate = (View) obj;
            if (candidate.isShown() && candidate.isFocusable()) {
                break;
            }
        }
        View target = (View) obj;
        return (target == null || !target.requestFocus()) ? false : true;
    }

    /**
     * A null or hidden list gives false. Otherwise the attached children are scanned in child
     * order for the first that is shown and has a focusable view in it, and that child is asked
     * for focus; with no such child the list itself is asked to take focus in the FOCUS_DOWN (130)
     * direction.
     */
    public static boolean focusFirstVisibleChild(RecyclerView recyclerView) {
        Object obj;
        if (recyclerView == null || !recyclerView.isShown()) {
            return false;
        }
        IntRange intRange = MathUtils.until(0, recyclerView.getChildCount());
        ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(intRange, 10));
        Iterator it = intRange.iterator();
        while (((IntProgressionIterator) it).hasNext()) {
            arrayList.add(recyclerView.getChildAt(((IntProgressionIterator) it).nextInt()));
        }
        Iterator it2 = arrayList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj = null;
                break;
            }
            obj = it2.next();
            View view = (View) obj;
            if (view.isShown() && view.hasFocusable()) {
                break;
            }
        }
        View target = (View) obj;
        return target == null ? recyclerView.requestFocus(130) : target.requestFocus();
    }

    // Links the visible focusables of a row left to right and focuses the first one past the row's center.
    public static boolean focusRowItems(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        // Done before any item is checked, so the early false below can still leave a Toolbar
        // changed.
        disableToolbarTouchFocus(view);
        ArrayList views = new ArrayList();
        // All focusables of the subtree, then only those shown and measured; a view of width 0 is
        // left out of the links and of the center test.
        view.addFocusables(views, 130, 0);
        ArrayList visible = new ArrayList();
        for (Object obj : views) {
            if (((View) obj).isShown() && ((View) obj).getWidth() > 0) {
                visible.add(obj);
            }
        }
        if (visible.isEmpty()) {
            return false;
        }
        int[] location = new int[2];
        // The location array is handed to the comparator and reused below for the row's and each
        // item's screen position, so its contents hold only the most recent getLocationOnScreen
        // result.
        List sorted = CollectionUtils.sortWith(new ViewLocationComparator(location, 3), visible);
        Iterator it = sorted.iterator();
        while (it.hasNext()) {
            View item = (View) it.next();
            // Focus links are stored as ids, so a view with View.NO_ID (-1) gets a generated one
            // before it can be a link target.
            if (item.getId() == -1) {
                item.setId(View.generateViewId());
            }
        }
        // Each item links right to the next item in sorted order and left to the previous one, and
        // the two ends link to themselves, so horizontal focus moves stay in the row. With A, B,
        // C: A goes left to A and right to B, B to A and C, C to B and C.
        int i = 0;
        for (Object obj : sorted) {
            int nextIndex = i + 1;
            if (i < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            View item = (View) obj;
            View right = (View) CollectionUtils.getOrNull(nextIndex, sorted);
            if (right == null) {
                right = item;
            }
            item.setNextFocusRightId(right.getId());
            View left = (View) CollectionUtils.getOrNull(i - 1, sorted);
            if (left == null) {
                left = item;
            }
            item.setNextFocusLeftId(left.getId());
            i = nextIndex;
        }
        // centerX is the row's left edge on screen plus half its width: a row at x 100 that is 800
        // px wide gives 500. The first sorted item whose left edge lies strictly right of it is
        // the target, and the last item is used when none does.
        view.getLocationOnScreen(location);
        int centerX = (view.getWidth() / 2) + location[0];
        Object firstPastCenter = null;
        Iterator it2 = sorted.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            ((View) next).getLocationOnScreen(location);
            if (location[0] > centerX) {
                firstPastCenter = next;
                break;
            }
        }
        View target = (View) firstPastCenter;
        if (target == null) {
            target = (View) CollectionUtils.last(sorted);
        }
        // Made focusable in touch mode too, since requestFocus fails for a view that is not
        // focusable in touch mode while the device is in touch mode.
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        return target.requestFocus();
    }

    /**
     * Walks the parent chain from view; the view is not its own descendant, and a null on either
     * side gives false.
     */
    public static boolean isDescendantOf(View view, View ancestor) {
        if (view == null || ancestor == null) {
            return false;
        }
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two unfilled rectangles (shape 0 is GradientDrawable.RECTANGLE) with the same corner radius,
     * converted from dp here: a 5 dp stroke underneath and a 3 dp stroke layered on top, both with
     * a transparent fill so the view's content stays visible. Stroke widths are truncated to whole
     * pixels: at density 1.5 they are 7 px and 4 px.
     */
    public static LayerDrawable createFocusLayerDrawable(Context context, float cornerRadiusDp) {
        float density = context.getResources().getDisplayMetrics().density;
        float radiusPx = cornerRadiusDp * density;
        GradientDrawable outerStroke = new GradientDrawable();
        outerStroke.setShape(0);
        outerStroke.setCornerRadius(radiusPx);
        outerStroke.setStroke((int) (5 * density), -1728053248);
        outerStroke.setColor(0);
        GradientDrawable innerStroke = new GradientDrawable();
        innerStroke.setShape(0);
        innerStroke.setCornerRadius(radiusPx);
        innerStroke.setStroke((int) (3 * density), -1);
        innerStroke.setColor(0);
        return new LayerDrawable(new GradientDrawable[]{outerStroke, innerStroke});
    }

    /**
     * Moves focus one adapter position left or right in the nearest enclosing horizontal list. It
     * returns false off TV, when no such list encloses view, when the item has no adapter
     * position, or at either end of the list. Otherwise it returns true, even when focus has not
     * moved yet and is left to a posted ScrollFocusRunnable.
     */
    public static boolean moveFocusHorizontally(View view, boolean focusRight) {
        RecyclerView recyclerView;
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (!TvDragCallback.isTvDevice(context)) {
            return false;
        }
        ViewParent p = view.getParent();
        while (true) {
            // The walk ends at the first parent that is not a View, the top of the hierarchy;
            // vertical or non-linear RecyclerViews on the way are passed over.
            if (!(p instanceof View)) {
                recyclerView = null;
                break;
            }
            RecyclerView candidate = p instanceof RecyclerView ? (RecyclerView) p : null;
            RecyclerView.LayoutManager layoutManager = candidate != null ? candidate.getLayoutManager() : null;
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            if (candidate != null && linearLayoutManager != null) {
                if (linearLayoutManager.getOrientation() == 0) {
                    recyclerView = candidate;
                    break;
                }
            }
            p = ((View) p).getParent();
        }
        if (recyclerView == null) {
            return false;
        }
        View itemView = recyclerView.findContainingItemView(view);
        if (itemView == null) {
            return false;
        }
        int childAdapterPosition = recyclerView.getChildAdapterPosition(itemView);
        // -1 is RecyclerView.NO_POSITION, given for an item that has no adapter position at the
        // moment.
        if (childAdapterPosition == -1) {
            return false;
        }
        // Item 3 of 10 moving right targets 4; item 9 moving right targets 10, which fails the
        // range check and returns false.
        int newPosition = focusRight ? childAdapterPosition + 1 : childAdapterPosition - 1;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            recyclerView.toString();
            if (newPosition >= 0 && newPosition < itemCount) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    View findViewByPosition = layoutManager.findViewByPosition(newPosition);
                    if (findViewByPosition != null && findViewByPosition.requestFocus()) {
                        return true;
                    }
                }
                // The target is not laid out, so the list scrolls by one item width taken from its
                // first attached child, or by a quarter of its own width when that is 0, e.g. 200
                // px for 200 px items, then posts the focus attempt to run after this call
                // returns.
                View childAt = recyclerView.getChildAt(0);
                int scrollStep = childAt != null ? childAt.getWidth() : 0;
                if (scrollStep <= 0) {
                    scrollStep = recyclerView.getWidth() / 4;
                }
                recyclerView.smoothScrollBy(focusRight ? scrollStep : -scrollStep, 0);
                recyclerView.post(new ScrollFocusRunnable(recyclerView, newPosition, 5));
                return true;
            }
        }
        return false;
    }

    // Retries focusing the item at the position every frame until it is laid out, up to 12 attempts.
    public static final void retryFocusAtPosition(int position, int attempt, RecyclerView recyclerView) {
        // A missing layout manager counts like an item not yet laid out. Each retry is posted 16
        // ms later; once attempt reaches 12 nothing more is posted and focus stays where it was.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View findViewByPosition = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
        if (findViewByPosition != null && findViewByPosition.requestFocus()) {
            return;
        }
        if (attempt < 12) {
            recyclerView.postDelayed(new DelayedFocusRunnable(attempt, position, recyclerView), 16L);
        }
    }

    /**
     * rows is the vertical list of rows. The focused view's row and, when the row holds a
     * horizontal list, its column there are found, and the column is stored under the row's
     * adapter position before moving one row up or down. False means off TV, view not inside rows,
     * no adapter position, or no row beyond the first or last one.
     */
    public static boolean moveFocusVertically(RecyclerView rows, View view, boolean focusDown) {
        Intrinsics.checkNotNullParameter(rows, "rows");
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (!TvDragCallback.isTvDevice(context)) {
            return false;
        }
        View rowView = rows.findContainingItemView(view);
        if (rowView == null) {
            return false;
        }
        int rowPosition = rows.getChildAdapterPosition(rowView);
        if (rowPosition == -1) {
            return false;
        }
        RecyclerView findFirstRecyclerView = findFirstRecyclerView(rowView);
        Integer itemPosition = null;
        // A column is saved only when focus sits inside an item of the row's horizontal list;
        // otherwise the row's earlier saved column, if any, is kept.
        if (findFirstRecyclerView != null) {
            View focusedItemView = findFirstRecyclerView.findContainingItemView(view);
            if (focusedItemView != null) {
                int position = findFirstRecyclerView.getChildAdapterPosition(focusedItemView);
                itemPosition = position == -1 ? null : Integer.valueOf(position);
            }
        }
        // Remember the column so returning to this row restores it.
        if (itemPosition != null) {
            // savedFocusIndexes is static and keyed by row position only, so every rows list
            // passed in writes to the same map, and nothing in this class removes entries.
            savedFocusIndexes.put(Integer.valueOf(rowPosition), Integer.valueOf(itemPosition.intValue()));
        }
        int targetPosition = focusDown ? rowPosition + 1 : rowPosition - 1;
        if (targetPosition >= 0) {
            RecyclerView.Adapter adapter = rows.getAdapter();
            if (targetPosition < (adapter != null ? adapter.getItemCount() : 0)) {
                // If the target row is laid out and takes focus, no scroll happens; otherwise the
                // list scrolls by this row's height, or a third of its own height before
                // measurement, and DelayedFocusRunnable is posted to try again with both row
                // positions.
                if (focusRowWithSavedIndex(targetPosition, rowPosition, rows)) {
                    return true;
                }
                int rowHeight = rowView.getHeight();
                if (rowHeight <= 0) {
                    rowHeight = rows.getHeight() / 3;
                }
                rows.smoothScrollBy(0, focusDown ? rowHeight : -rowHeight);
                rows.post(new DelayedFocusRunnable(rows, targetPosition, rowPosition, 0));
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the column for the target row: its own saved column, else the column saved for the row
     * being left, else 0. Leaving row 2 at column 5 for row 3, never visited, asks for column 5,
     * which moveFocusIntoRow clamps if row 3 is shorter. False when the target row is not laid
     * out.
     */
    public static final boolean focusRowWithSavedIndex(int targetRow, int previousRow, RecyclerView rows) {
        RecyclerView.LayoutManager layoutManager = rows.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        View findViewByPosition = layoutManager.findViewByPosition(targetRow);
        if (findViewByPosition == null) {
            return false;
        }
        HashMap hashMap = savedFocusIndexes;
        Integer num = (Integer) hashMap.get(Integer.valueOf(targetRow));
        if (num == null && (num = (Integer) hashMap.get(Integer.valueOf(previousRow))) == null) {
            num = 0;
        }
        return moveFocusIntoRow(findViewByPosition, num.intValue());
    }

    /**
     * On TV only, clears a Toolbar's touchscreenBlocksFocus so focus may enter it and its
     * children; any other view type is left alone, and children are not visited.
     */
    public static void disableToolbarTouchFocus(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (!TvDragCallback.isTvDevice(context)) {
            return;
        }
        if (view instanceof Toolbar) {
            ((Toolbar) view).setTouchscreenBlocksFocus(false);
        }
    }

    // Lets the scaled focus outline draw outside the bounds of up to four ancestors.
    public static void disableClipOnAncestors(View view) {
        // Stops at the first RecyclerView ancestor, leaving it and everything above clipped, or at
        // a parent that is not a ViewGroup. For view, card, row layout, RecyclerView only the card
        // and row layout are changed; both clipChildren and clipToPadding are turned off.
        ViewParent viewParent = view.getParent();
        int i = 0;
        while (viewParent instanceof ViewGroup) {
            if (i >= 4 || (viewParent instanceof RecyclerView)) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
            viewParent = viewGroup.getParent();
            i++;
        }
    }

    /**
     * Routes an upward move into targetRow through focusRowItems. It does nothing and returns
     * false off TV, when targetRow is null or hidden, when nothing is focused, when focus is
     * already inside targetRow, or when the next focus upward (33 is View.FOCUS_UP) lies outside
     * targetRow. So it acts only when the default upward search would land in targetRow or finds
     * nothing.
     */
    public static boolean focusRowFromAbove(Activity activity, View targetRow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!TvDragCallback.isTvDevice(activity)) {
            return false;
        }
        if (targetRow == null || !targetRow.isShown()) {
            return false;
        }
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return false;
        }
        if (isDescendantOf(currentFocus, targetRow)) {
            return false;
        }
        Window window = activity.getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        ViewGroup viewGroup = decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
        if (viewGroup == null) {
            return false;
        }
        View nextFocusIfAny = FocusFinder.getInstance().findNextFocus(viewGroup, currentFocus, 33);
        if (nextFocusIfAny != null && !isDescendantOf(nextFocusIfAny, targetRow)) {
            return false;
        }
        return focusRowItems(targetRow);
    }

    /**
     * Recursive: each node gets the Toolbar change, and a clickable or focusable node that is not
     * an EditText gets applyFocusHighlight with classicStyle as its scale flag. A RecyclerView may
     * itself be highlighted, but its item views are not visited.
     */
    public final void applyFocusToTree(View root, float cornerRadiusDp, boolean classicStyle) {
        Intrinsics.checkNotNullParameter(root, "root");
        Context context = root.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (!TvDragCallback.isTvDevice(context)) {
            return;
        }
        boolean isEditText = root instanceof EditText;
        disableToolbarTouchFocus(root);
        if (!isEditText && (root.isClickable() || root.isFocusable())) {
            // Mask 8 sets neither bit 2 nor bit 4, so cornerRadiusDp and classicStyle pass through
            // unchanged.
            applyFocusHighlight$default(this, root, cornerRadiusDp, classicStyle, 8);
        }
        if (root instanceof RecyclerView) {
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(child, "getChildAt(...)");
                applyFocusToTree(child, cornerRadiusDp, classicStyle);
            }
        }
    }

    /*
     * Names other files use for the members above. Each forwards unchanged; the int is the
     * Kotlin default-argument mask, read as in applyFocusToTree$default (bit 2: radius 8 dp) or
     * applyFocusHighlight$default (bit 2: radius 8 dp, bit 4: scaling on).
     */

    /** Highlights the clickable and focusable views under root on TV (applyFocusToTree$default). */
    public static void applyFocus(View root, float cornerRadiusDp, int mask) {
        applyFocusToTree$default(root, cornerRadiusDp, mask);
    }

    public static void applyFocusEffect(View root, float cornerRadiusDp, int mask) {
        applyFocusToTree$default(root, cornerRadiusDp, mask);
    }

    public static void applyFocusStyle(View root, float cornerRadiusDp, int mask) {
        applyFocusToTree$default(root, cornerRadiusDp, mask);
    }

    /**
     * Forwards to the tree highlight, the same as applyFocus; it changes no padding or insets.
     */
    public static void applyInsets(View root, float cornerRadiusDp, int mask) {
        applyFocusToTree$default(root, cornerRadiusDp, mask);
    }

    public static void setupFocus(View root, float cornerRadiusDp, int mask) {
        applyFocusToTree$default(root, cornerRadiusDp, mask);
    }

    /** Highlights one view on TV (applyFocusHighlight$default); the callback is null. */
    public static void setupFocus(TvFocusHelper tvFocusHelper, View view, float cornerRadiusDp, boolean scaleOnFocus, int mask) {
        applyFocusHighlight$default(tvFocusHelper, view, cornerRadiusDp, scaleOnFocus, mask);
    }

    public static void setupFocusHighlight(TvFocusHelper tvFocusHelper, View view, float cornerRadiusDp, boolean scaleOnFocus, int mask) {
        applyFocusHighlight$default(tvFocusHelper, view, cornerRadiusDp, scaleOnFocus, mask);
    }

    public static void applyFocusHighlightDefaults(TvFocusHelper tvFocusHelper, View view, float cornerRadiusDp, boolean scaleOnFocus, int mask) {
        applyFocusHighlight$default(tvFocusHelper, view, cornerRadiusDp, scaleOnFocus, mask);
    }

    /**
     * The radius passed here is replaced by 8 dp whenever mask has bit 2 set.
     */
    public static void applyFocusHighlightWithRadius(TvFocusHelper tvFocusHelper, View view, float cornerRadiusDp, boolean scaleOnFocus, int mask) {
        applyFocusHighlight$default(tvFocusHelper, view, cornerRadiusDp, scaleOnFocus, mask);
    }

    /** applyFocusHighlight with every argument given, including the focus callback. */
    public static void applyFocusScale(View view, float cornerRadiusDp, boolean scaleOnFocus, FocusCallback onFocusChanged) {
        applyFocusHighlight(view, cornerRadiusDp, scaleOnFocus, onFocusChanged);
    }

    /*
     * The two one-view calls sit in TV layout setup next to code that adds 12 dp to bars and
     * controls (Account top bar, Player top bar and bottom controls), so they are the TV overscan
     * padding: 12 dp on each side, once per view, nothing off TV.
     */

    public static void requestInitialFocus(View view) {
        // This requests no focus; it only adds the overscan padding.
        applyOverscanPadding(view);
    }

    public static void prepareFocus(View view) {
        applyOverscanPadding(view);
    }
}
