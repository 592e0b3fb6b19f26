/*
 * Static helpers that each forward one setter to Android's Notification.Builder or
 * Notification.Action.Builder. Each returns that builder, so calls can be chained.
 */
package unnamed;

import android.app.Notification;
import android.widget.RemoteViews;

public abstract class NotificationBuilderCompat {
  /**
   * Controls whether the system may offer generated reply choices for this action.
   */
  public static Notification.Action.Builder applyAllowGeneratedReplies(
      Notification.Action.Builder builder, boolean allowGeneratedReplies) {
    return builder.setAllowGeneratedReplies(allowGeneratedReplies);
  }

  public static Notification.Builder applyCustomBigContentView(Notification.Builder builder, RemoteViews contentView) {
    return builder.setCustomBigContentView(contentView);
  }

  public static Notification.Builder applyCustomContentView(Notification.Builder builder, RemoteViews contentView) {
    return builder.setCustomContentView(contentView);
  }

  public static Notification.Builder applyCustomHeadsUpContentView(Notification.Builder builder, RemoteViews contentView) {
    return builder.setCustomHeadsUpContentView(contentView);
  }

  /**
   * The given texts become the remote input history shown with the notification.
   */
  public static Notification.Builder applyRemoteInputHistory(Notification.Builder builder, CharSequence[] text) {
    return builder.setRemoteInputHistory(text);
  }
}
