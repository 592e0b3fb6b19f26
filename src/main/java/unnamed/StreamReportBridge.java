package unnamed;

import android.webkit.JavascriptInterface;

import org.valvanix.playerz.scraper.StreamSource;
import org.valvanix.playerz.ui.PlayerActivity;

// JavaScript bridge reporting a stream URL back to native code
public final class StreamReportBridge {

    public final PlayerActivity activity;
    public final PlaybackState2 listener;
    public final int index;
    public final StreamSource source;

    // Called from page JavaScript; hands the URL over on the UI thread
    @JavascriptInterface
    public final void report(String url) {
        // If the page passes null, this check throws before anything is posted.
        Intrinsics.checkNotNullParameter(url, "url");
        PlayerActivity playerActivity = this.activity;
        // JavaScript interface methods are called off the main thread, so the index, URL and
        // source are handed to the UI thread before they touch the activity.
        playerActivity.runOnUiThread(new ReportRunnable(this.index, 1, this.listener, url, this.source, playerActivity));
    }

    public StreamReportBridge(int index, PlaybackState2 listener, StreamSource source, PlayerActivity activity) {
        this.activity = activity;
        this.listener = listener;
        this.index = index;
        this.source = source;
    }
}
