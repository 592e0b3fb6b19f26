/*
 * Callback that turns a regex match into an HLS URI attribute string of the form URI="...". invoke
 * takes group 1 of the match as the relative path. Subtitle paths are kept as given. Other paths
 * go through HlsProxyServer.proxiedSegmentUrl, and when the stream is encrypted and a key is
 * present, the IV and key format are appended.
 */
package unnamed;

import java.net.URL;

public final class HlsKeyLineBuilder extends UI implements BooleanCallback {
    public final boolean encrypted;
    public final DialogHolder keyInfo;
    public final DialogHolder ivInfo;
    public final LongHolder sequenceInfo;
    public final String keyFormat;
    public final URL keyUrl;
    public final String keyId;

    public HlsKeyLineBuilder(boolean encrypted, DialogHolder keyInfo, DialogHolder ivInfo, LongHolder sequenceInfo, String keyFormat, URL keyUrl, String keyId) {
        super(1);
        this.encrypted = encrypted;
        this.keyInfo = keyInfo;
        this.ivInfo = ivInfo;
        this.sequenceInfo = sequenceInfo;
        this.keyFormat = keyFormat;
        this.keyUrl = keyUrl;
        this.keyId = keyId;
    }

    @Override
    public final Object invoke(Object obj) {
        String hlsKeyLine;
        RegexMatch match = (RegexMatch) obj;
        CG.e(match, "m");
        String relative = (String) ((MatchGroupList) ((wM) match).a()).get(1);
        // Paths ending in /subs.m3u8 or /subtitle.vtt are not proxied; they are only quoted.
        if (StringPredicates.endsWith(relative, "/subs.m3u8", false) || StringPredicates.endsWith(relative, "/subtitle.vtt", false)) {
            hlsKeyLine = StringFormat.concat("URI=\"", relative, "\"");
        } else if (!this.encrypted || this.keyInfo.value == null) {
            hlsKeyLine = StringFormat.concat("URI=\"", HlsProxyServer.proxiedSegmentUrl(this.keyUrl, this.keyId, relative), "\"");
        } else {
            String iv = (String) this.ivInfo.value;
            // Without an explicit IV, one is derived from the sequence number in hex and passed to
            // StringUtils.padStart with a length of 32; for example, sequence 26 becomes "1a"
            // before padding.
            if (iv == null) {
                long sequence = this.sequenceInfo.value;
                RadixChecks.checkRadix(16);
                iv = StringUtils.padStart(32, Long.toString(sequence, 16));
            }
            String proxiedUrl = HlsProxyServer.proxiedSegmentUrl(this.keyUrl, this.keyId, relative);
            StringBuilder append = new StringBuilder("URI=\"").append(proxiedUrl).append("&map=1&iv=").append(iv);
            // The key format and the closing quote follow the IV, so keyFormat is expected to
            // carry its own separator if it needs one.
            hlsKeyLine = EnumHelper.appendAndBuild(append, this.keyFormat, "\"");
        }
        return hlsKeyLine;
    }
}
