package unnamed;

import android.view.View;

public interface ViewLayoutListener extends hT {
  void onNestedScrollChildren(View view, int i, int i2, int i3, int i4, int i5, int[] iArr);
}
