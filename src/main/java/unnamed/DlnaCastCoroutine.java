/*
 * Casts a media URL, with optional subtitles, to a DLNA renderer and returns Boolean.TRUE only
 * once the renderer settles in a playing or paused state. The steps run in a fixed order: recover
 * a missing control URL, send Stop, build DIDL-Lite metadata, wait while the renderer is
 * transitioning, send SetAVTransportURI with retries, send Play, then poll the transport state.
 * Each step blocks the calling thread with Thread.sleep, and every failure path logs under
 * "CastManager" and returns Boolean.FALSE.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DlnaCastCoroutine extends ArityLambda implements SuspendFunction2 {
    public final DeviceInfo device;
    public final String mediaUrl;
    public final String title;
    public final String subtitleUrl;
    public final long startPosition;

    public DlnaCastCoroutine(DeviceInfo deviceInfo, String mediaUrl, String title, String subtitleUrl, long startPosition, Continuation completion) {
        super(2, completion);
        this.device = deviceInfo;
        this.mediaUrl = mediaUrl;
        this.title = title;
        this.subtitleUrl = subtitleUrl;
        this.startPosition = startPosition;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String subtitle = this.subtitleUrl;
        long position = this.startPosition;
        return new DlnaCastCoroutine(this.device, this.mediaUrl, this.title, subtitle, position, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope2, Object continuation) {
        return ((DlnaCastCoroutine) create((CoroutineScope) coroutineScope2, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // Without a control URL, re-fetch the device description from its location a few times.
        DeviceInfo device = this.device;
        // Runs only when the control URL is empty and a location is known. The loop always counts
        // to three, but it fetches again only while the local device still has no control URL, so
        // the first usable description ends the fetching.
        if (device.controlUrl.length() == 0 && !StringUtils.isBlank(device.location)) {
            int refreshAttempt = 0;
            while (refreshAttempt < 3) {
                if (device.controlUrl.length() <= 0) {
                    ConcurrentHashMap cache = CastUtils.deviceCache;
                    DeviceInfo fresh = CastUtils.fetchDeviceDescription(device.location);
                    if (fresh != null && fresh.controlUrl.length() > 0) {
                        device = fresh;
                    }
                }
                refreshAttempt++;
            }
        }
        // If no attempt produced a control URL, the cast is aborted before any request is sent.
        if (device.controlUrl.length() <= 0) {
            Log.e("CastManager", LocaleUtils.concat("cast aborted: no controlUrl for ", device.name, " (", device.location, ")"));
            return Boolean.FALSE;
        }
        ConcurrentHashMap cache = CastUtils.deviceCache;
        try {
            String controlUrl = device.controlUrl;
            try {
                // A failed Stop is swallowed and its result discarded, so a renderer that rejects
                // Stop still gets the new URI.
                CastUtils.sendSoapRequest(controlUrl, "urn:schemas-upnp-org:service:AVTransport:1", "Stop",
                        "<u:Stop xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID></u:Stop>");
            } catch (Throwable stopError) {
                ResultKt.createFailure(stopError);
            }
            Thread.sleep(200L);
            // For example, ".../live/index.m3u8" or any URL containing "hls" is sent as
            // application/x-mpegURL, and "movie.mp4" is sent as video/mp4.
            String mimeType = StringUtils.contains(this.mediaUrl, ".m3u8", false) || StringUtils.contains(this.mediaUrl, "hls", false) ? "application/x-mpegURL" : "video/mp4";
            String subtitle = this.subtitleUrl;
            String subtitleType = "vtt";
            if (subtitle != null) {
                // The query is cut off before the suffix check, so "subs.srt?token=1" becomes
                // "subs.srt" and is typed srt. A null subtitle or any other suffix stays vtt.
                String subtitlePath = StringUtils.substringBefore(subtitle, '?');
                if (StringPredicates.endsWith(subtitlePath, ".srt", false)) {
                    subtitleType = "srt";
                }
            }
            String subtitleMime = subtitleType.equals("srt") ? "text/srt" : "text/vtt";
            String subtitleXml = "";
            // Subtitle elements are added only for a non-blank URL. The same escaped URL is
            // repeated in a res element, both caption elements and the pv subtitle element.
            if (subtitle != null && !StringUtils.isBlank(subtitle)) {
                String escapeXml = CastUtils.escapeXml(subtitle);
                String escapeXml2 = CastUtils.escapeXml(subtitle);
                String escapeXml3 = CastUtils.escapeXml(subtitle);
                subtitleXml = "<res protocolInfo=\"http-get:*:" + subtitleMime + ":*\">" + escapeXml + "</res><sec:CaptionInfoEx sec:type=\"" + subtitleType + "\">" + escapeXml2 + "</sec:CaptionInfoEx><sec:CaptionInfo sec:type=\"" + subtitleType + "\">" + escapeXml3 + "</sec:CaptionInfo><pv:subtitleFileUri>" + CastUtils.escapeXml(subtitle) + "</pv:subtitleFileUri><pv:subtitleFileType>" + subtitleType + "</pv:subtitleFileType>";
            }
            String escapeXml4 = CastUtils.escapeXml(this.title);
            String escapeXml5 = CastUtils.escapeXml(this.mediaUrl);
            String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:sec=\"http://www.sec.co.kr/\" xmlns:pv=\"http://www.pv.com/pvns/\"><item id=\"0\" parentID=\"-1\" restricted=\"0\"><dc:title>" + escapeXml4 + "</dc:title><upnp:class>object.item.videoItem</upnp:class><res protocolInfo=\"http-get:*:" + mimeType + ":DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000\">" + escapeXml5 + "</res>" + subtitleXml + "</item></DIDL-Lite>";
            // The DIDL document is escaped a second time because it is carried as text inside
            // CurrentURIMetaData. The media URL is also escaped, for CurrentURI.
            String soapBody = "<u:SetAVTransportURI xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID><CurrentURI>" + CastUtils.escapeXml(mediaUrl) + "</CurrentURI><CurrentURIMetaData>" +
                    CastUtils.escapeXml(didl) + "</CurrentURIMetaData></u:SetAVTransportURI>";
            // Wait out any busy/transitioning moment before setting the URI (slow players reject it otherwise).
            int busyTry = 0;
            // Waits at most 12 × 400 ms, about 4.8 s, while the renderer reports a transitioning
            // state.
            while (busyTry < 12 && CastUtils.isTransitioning(CastUtils.getTransportState(device))) {
                busyTry++;
                Thread.sleep(400L);
            }
            int setStatus = -1;
            // Up to three attempts are made, and only a 2xx status counts as success. A thrown
            // request is turned into a Failure and then into status -1.
            for (int attempt = 0; attempt < 3; attempt++) {
                Object res;
                try {
                    res = CastUtils.sendSoapRequest(controlUrl,
                            "urn:schemas-upnp-org:service:AVTransport:1", "SetAVTransportURI", soapBody);
                } catch (Throwable requestError) {
                    res = ResultKt.createFailure(requestError);
                }
                if (res instanceof Failure) {
                    res = -1;
                }
                // This cast relies on sendSoapRequest returning a Number status code when it does
                // not throw.
                setStatus = ((Number) res).intValue();
                if (200 <= setStatus && setStatus < 300) break;
                String s = CastUtils.getTransportState(device);
                // Back off linearly, longer while the renderer is transitioning.
                Thread.sleep((CastUtils.isTransitioning(s) ? 1500L : 600L) * (attempt + 1));
            }
            if (!(200 <= setStatus && setStatus < 300)) {
                Log.e("CastManager", "DLNA SetAVTransportURI failed after 3 attempts (last=" + setStatus + ") for " + mediaUrl);
                return Boolean.FALSE;
            }
            Thread.sleep(400L);
            Object res;
            try {
                res = CastUtils.sendSoapRequest(controlUrl,
                        "urn:schemas-upnp-org:service:AVTransport:1", "Play",
                        "<u:Play xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID><Speed>1</Speed></u:Play>");
            } catch (Throwable playError) {
                res = ResultKt.createFailure(playError);
            }
            // The Play status is used only in the failure log, and a thrown Play request is
            // recorded as -1.
            int playStatus = ((Number) ((res instanceof Failure) ? -1 : res)).intValue();
            // Poll until the renderer leaves the transitioning state and settles.
            // Settled at PLAYING/PAUSED -> it really took the stream; anything else -> it
            // accepted the URI but refused to play -> fail.
            String finalState = null;
            // Polls every 500 ms for at most 40 tries, about 20 s. A null state keeps the polling
            // going, so finalState can still be null or transitioning when the loop ends.
            for (int verifyTry = 0; verifyTry < 40; verifyTry++) {
                Thread.sleep(500L);
                finalState = CastUtils.getTransportState(device);
                if (finalState != null && !CastUtils.isTransitioning(finalState)) break;
            }
            String upper = finalState != null ? finalState.toUpperCase(Locale.ROOT) : null;
            // The state is upper-cased before matching, so "paused_playback" becomes
            // "PAUSED_PLAYBACK" and passes, while "STOPPED" or a null state fails.
            boolean ok = upper != null && (StringUtils.contains(upper, "PLAYING", false) || StringUtils.contains(upper, "PAUSED", false));
            if (!ok) {
                Log.e("CastManager", "DLNA verify FAILED: renderer settled at " + finalState + " (play code=" + playStatus + ") — it accepted the URI but will not play this content");
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            LocaleUtils.logError("DLNA error: ", e.getMessage(), "CastManager");
            return Boolean.FALSE;
        }
    }
}
