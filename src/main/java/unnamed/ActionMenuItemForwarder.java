/*
 * Overrides three hooks of ForwardingTouchHelper for one of two kinds of view, picked by a mode
 * field that the constructor fixes. Mode 0 wraps an ActionMenuItemView and mode 1 wraps an
 * OverflowMenuButton, and every method switches on that mode. getPopupCallback finds the popup
 * through the presenter's controller. invokeItem uses that lookup to report whether a popup came
 * up. onForwardingStopped hides the overflow menu. Each branch casts this.view to the type its
 * mode expects, so the mode and the stored view must always match.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemForwarder extends ForwardingTouchHelper {
   /**
    * 0 for the action-item constructor and 1 for the overflow constructor; nothing changes it
    * afterwards.
    */
   public final int mode;
   public final View view;

   public ActionMenuItemForwarder(ActionMenuItemView actionMenuItemView) {
      super(actionMenuItemView);
      this.mode = 0;
      this.view = actionMenuItemView;
   }

   @Override
   public final PopupHandle getPopupCallback() {
      switch (this.mode) {
         case 0: {
            PopupCallbackHandle callback = ((ActionMenuItemView) this.view).w;
            MenuPopupView popup = null;
            if (callback != null) {
               PopupController controller = ((PopupCallbackImpl) callback).presenter.actionButtonPopup;
               // A null callback or a null controller yields null rather than an exception,
               // meaning no popup is available.
               if (controller != null) {
                  popup = controller.getPopup();
               }
            }
            return popup;
         }
         default: {
            PopupController controller = ((OverflowMenuButton) this.view).presenter.overflowPopup;
            return controller == null ? null : controller.getPopup();
         }
      }
   }

   @Override
   public final boolean invokeItem() {
      switch (this.mode) {
         case 0: {
            ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.view;
            ItemInvoker invoker = actionMenuItemView.u;
            boolean started = false;
            // An accepted invocation counts as started only if a popup is showing right
            // afterwards; an accepted invocation that opens no popup still returns false.
            if (invoker != null && invoker.invokeItem(actionMenuItemView.r)) {
               PopupHandle popupCallback = getPopupCallback();
               if (popupCallback != null && popupCallback.isShowing()) {
                  started = true;
               }
            }
            return started;
         }
         default:
            ((OverflowMenuButton) this.view).presenter.showOverflowMenu();
            return true;
      }
   }

   @Override
   public boolean onForwardingStopped() {
      switch (this.mode) {
         case 1: {
            MenuPresenterImpl presenter = ((OverflowMenuButton) this.view).presenter;
            boolean stopped;
            // While an open is still posted, the menu is left alone and false is returned; only
            // otherwise is it hidden.
            if (presenter.postedOpenRunnable != null) {
               stopped = false;
            } else {
               presenter.hideOverflowMenu();
               stopped = true;
            }
            return stopped;
         }
         default:
            return super.onForwardingStopped();
      }
   }

   /**
    * The view passed to super and the view stored here differ; the mode 1 casts rely on this.view
    * being the button.
    */
   public ActionMenuItemForwarder(OverflowMenuButton button, View view) {
      super(view);
      this.mode = 1;
      this.view = button;
   }
}
