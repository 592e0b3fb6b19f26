package unnamed;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.RenderProcessGoneDetail;

import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Set;

/** Thin wrappers around Android APIs. */
public abstract class AndroidCompat {

    public static void setStorageNotLowRequired(JobInfo.Builder b, boolean value) {
        b.setRequiresStorageNotLow(value);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder b, boolean value) {
        b.setRequiresBatteryNotLow(value);
    }

    public static NotificationChannel createPushChannel() {
        return new NotificationChannel("valvanix_push", "Lumora Notifications", 4);
    }

    public static void setChannelDescription(NotificationChannel c) {
        c.setDescription("Updates and announcements from Lumora");
    }

    public static RemoteAction createRemoteAction(Icon icon, CharSequence title,
                                                  CharSequence desc, PendingIntent intent) {
        return new RemoteAction(icon, title, desc, intent);
    }

    public static void setPipActions(PictureInPictureParams.Builder b, ArrayList actions) {
        b.setActions(actions);
    }

    public static void handleRenderCrash(RenderProcessGoneDetail detail) {
        detail.didCrash();
    }

    public static AudioFocusRequest.Builder setWillPauseWhenDucked(AudioFocusRequest.Builder b) {
        return b.setWillPauseWhenDucked(false);
    }

    public static void registerReceiverCompat(Context ctx, BroadcastReceiver r, IntentFilter f,
                                              Handler h, int flags) {
        ctx.registerReceiver(r, f, null, h, flags);
    }

    public static void requestAudioFocusCompat(AudioManager am, AudioFocusRequest req) {
        am.requestAudioFocus(req);
    }

    public static Set emptyPosixPermissions() {
        return PosixFilePermissions.fromString("");
    }

    public static void noOp() {}
}
