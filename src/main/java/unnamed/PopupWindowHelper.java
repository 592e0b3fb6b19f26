package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
   public static void setTouchModal(PopupWindow window, boolean isModal) {
      window.setTouchModal(isModal);
   }
}
