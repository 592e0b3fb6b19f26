package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.valvanix.playerz.R;

/**
 * "Report a problem" in Home's drawer: a report with the app's version and the device's, handed to
 * the app the user picks to send it.
 */
public final class BugReport {
    private BugReport() {
    }

    public static void open(Activity activity) {
        String version = "?";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always found.
        }
        String text = activity.getString(R.string.bug_report_body_fmt, version, Build.VERSION.RELEASE, Build.VERSION.SDK_INT, Build.MANUFACTURER, Build.MODEL);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.browse_bug_report))
                .putExtra(Intent.EXTRA_TEXT, text);
        IntentUtils.startActivity(activity, Intent.createChooser(send, activity.getString(R.string.browse_bug_report)));
    }
}
