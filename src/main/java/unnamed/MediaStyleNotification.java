package unnamed;

import android.app.Notification;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaStyleNotification extends NotificationStyle {
   public MediaSessionCompat$Token sessionToken;
   public int[] compactViewActions = null;

   @Override
   public final void applyTo(AccountDialogViews builder) {
      if (Build.VERSION.SDK_INT >= 34) {
         MediaStyleApi.setStyle((Notification.Builder) builder.platformBuilder, MediaStyleApi.applyMediaStyle(MediaStyleApi34.withRemotePlayback(MediaStyleApi.newMediaStyle(), null, 0, null, Boolean.FALSE), this.compactViewActions, this.sessionToken));
      } else {
         MediaStyleApi.setStyle((Notification.Builder) builder.platformBuilder, MediaStyleApi.applyMediaStyle(MediaStyleApi.newMediaStyle(), this.compactViewActions, this.sessionToken));
      }
   }

}
