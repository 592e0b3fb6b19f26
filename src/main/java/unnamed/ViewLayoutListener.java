/*
 * NestedScrollingParent2 extension that adds one nested-scroll method taking a view, five integers
 * and an int array.
 */
package unnamed;

import androidx.core.view.NestedScrollingParent2;

import android.view.View;

public interface ViewLayoutListener extends NestedScrollingParent2 {
  void onNestedScrollChildren(View view, int i, int i2, int i3, int i4, int i5, int[] iArr);
}
