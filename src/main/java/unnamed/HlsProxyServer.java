/*
 * Runs a local HTTP server that stands in front of a remote HLS playlist or media file for a
 * player, and adds DLNA streaming headers and an open CORS header to its responses. serve routes
 * each request. /stream.* fetches sourceUrl. Playlists pass through servePlaylist, which drops,
 * relabels and reorders master variants, adjusts audio defaults and subtitle renditions, and then
 * hands the text to rewritePlaylist. rewritePlaylist points segments, keys and nested playlists at
 * /seg on this server and records each upstream address in proxiedUrls. A /seg request is accepted
 * only for a recorded address, then relayed as-is, decrypted with AES-128, or served as an init
 * segment. Static volatile fields carry settings and findings between requests: rewritePlaylist
 * stores firstSegmentUrl and fallbackUrl, which addWebVttTimestampMap later probes, so subtitle
 * timing can only be found after a playlist has been served.
 */
package unnamed;

import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request handling reads settings from volatile statics and keeps keys in concurrent collections,
 * so a value written while serving one request is seen by code running for another.
 */
public final class HlsProxyServer extends NanoHTTPD {
   public static volatile HlsProxyServer instance;
   /**
    * Subtitle bodies served at /subtitle.vtt and /subtitle.srt; while null, those routes answer
    * with an error, and a null VTT also turns off subtitle injection in servePlaylist.
    */
   public static volatile byte[] subtitleVtt;
   public static volatile byte[] subtitleSrt;
   /**
    * Length in seconds of the single entry in /subs.m3u8 and /external-audio.m3u8; zero or a
    * negative value makes both use 14400 instead.
    */
   public static volatile long targetDuration;
   /**
    * True adds the local subtitle rendition to playlists when a VTT is loaded; false makes
    * servePlaylist strip the master playlist's own subtitle renditions.
    */
   public static volatile boolean useExternalSubs;
   /**
    * Upper height limit for variants that do not match the codec pattern, applied only when the
    * master is not a mix of HDR and SDR; zero or less turns it off. Example: 1080 drops a
    * 2160-line AVC variant.
    */
   public static volatile int heightCap;
   /**
    * Consulted by shouldSkipVariant only when no usable target height exists; taller variants are
    * dropped, and zero or less keeps them all.
    */
   public static volatile int fallbackHeightCap;
   /**
    * Preferred variant height; servePlaylist applies it only when some variant tag resolves to
    * exactly this height, and otherwise filters as if it were zero.
    */
   public static volatile int targetHeight;
   /**
    * Local /seg path of the first URI of the last rewritten playlist; addWebVttTimestampMap
    * fetches it through this server so any decryption still applies.
    */
   public static volatile String firstSegmentUrl;
   /**
    * Absolute upstream address of that same first URI, probed directly when no local path is
    * recorded; null when resolving it threw.
    */
   public static volatile String fallbackUrl;
   /**
    * First video PTS found by the subtitle probe, in 90 kHz ticks; once it is set, later subtitle
    * requests reuse it and do not probe again.
    */
   public static volatile Long firstPts;
   /**
    * Set on every playlist served: true when the text mentions #EXT-X-MAP, .m4s or .mp4.
    */
   public static volatile boolean fmp4Mode;
   /**
    * Written only while serving a master playlist; true when it declares an audio rendition.
    */
   public static volatile boolean hasAudioMedia;
   /**
    * Copied into the LANGUAGE attribute of the injected subtitle rendition.
    */
   public static volatile String language = "en";
   public static volatile String currentUrl;
   /**
    * Upstream address behind /stream.m3u8, /stream.mp4 and /variant.m3u8; its form decides whether
    * it is treated as HLS or relayed directly.
    */
   public String sourceUrl = "";
   /**
    * Extra headers that buildRequest adds to every upstream request.
    */
   public Map headers = Maps.EMPTY;
   /**
    * Maps key URL to 16 key bytes; fetchKey stores an entry only after a successful fetch, so a
    * key whose fetch failed is requested again on the next call.
    */
   public final ConcurrentHashMap keyCache = new ConcurrentHashMap<>();
   /** The segment, playlist and key addresses that served playlists name; /seg fetches no other. */
   public static final Set<String> proxiedUrls = ConcurrentHashMap.newKeySet();

   /**
    * Port 0 has the system choose a free port; the chosen port is read back with getListeningPort
    * when the subtitle probe builds a local address.
    */
   public HlsProxyServer() {
      super(0);
   }

   /**
    * Fixed-length response for bodies of known size; length becomes the Content-Length, so it must
    * match the number of bytes the stream yields.
    */
   public static NanoHTTPD.Response dlnaStreamResponse(NanoHTTPD.Response.IStatus status, String mimeType, InputStream data, long length) {
      NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(status, mimeType, data, length);
      response.addHeader("transferMode.dlna.org", "Streaming");
      response.addHeader("contentFeatures.dlna.org", "DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000");
      response.addHeader("Access-Control-Allow-Origin", "*");
      return response;
   }

   /**
    * Same headers as dlnaStreamResponse, for string bodies such as playlists and error texts.
    */
   public static NanoHTTPD.Response dlnaTextResponse(NanoHTTPD.Response.IStatus status, String mimeType, String body) {
      NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(status, mimeType, body);
      response.addHeader("transferMode.dlna.org", "Streaming");
      response.addHeader("contentFeatures.dlna.org", "DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000");
      response.addHeader("Access-Control-Allow-Origin", "*");
      return response;
   }

   /**
    * Every failure answers with status 500 and a plain-text reason, "Not found" included.
    */
   public static NanoHTTPD.Response errorResponse(String msg) {
      return dlnaTextResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/plain", msg);
   }

   // Scans MPEG-TS packets for the first video PES header that carries a PTS.
   public static Long findPtsInTs(byte[] data) {
      // Steps through 188-byte MPEG-TS packets; a byte other than the 0x47 sync byte moves the
      // start on by one to resynchronise, and once a whole packet no longer fits, the result is
      // null.
      int i = 0;
      while (true) {
         int next = i + 188;
         if (next > data.length) {
            return null;
         }
         if (data[i] != 71) {
            i++;
            continue;
         }
         // The payload-unit-start bit marks packets in which a PES header begins, and a PTS can
         // only be read there.
         boolean pusi = (data[i + 1] & 0x40) != 0;
         // Adaptation field control: 1 means payload only, 3 means an adaptation field followed by
         // payload, and 0 or 2 means no payload, so those packets are skipped. The & 3 also
         // removes the sign bits that the signed byte shift brings in.
         int adaptation = data[i + 3] >> 4 & 3;
         if (adaptation != 0 && adaptation != 2) {
            int offset = i + 4;
            if (adaptation == 3) {
               // The adaptation field length byte does not count itself, hence the + 1.
               offset += (data[offset] & 0xff) + 1;
            }
            // Requires the 00 00 01 PES start code and enough bytes to read up to the last PTS
            // byte at offset + 13.
            if (pusi && offset + 14 <= data.length && data[offset] == 0 && data[offset + 1] == 0 && data[offset + 2] == 1) {
               int streamId = data[offset + 3] & 0xff;
               boolean hasPts = (data[offset + 7] & 0x80) != 0;
               // Stream ids 0xE0 to 0xEF are video PES streams, and bit 0x80 of the flags byte
               // says a PTS is present; audio and other streams are passed over.
               if (224 <= streamId && streamId < 240 && hasPts) {
                  // The 33-bit PTS is spread over five bytes with marker bits masked off: 3 bits,
                  // then 8, 7, 8 and 7. Example: bytes 21 00 05 BF 21 give 0x04 << 14 = 65536,
                  // 0xBF << 7 = 24448 and 0x20 >> 1 = 16, a total of 90000, which is one second at
                  // 90 kHz.
                  long pts = (data[offset + 9] & 0xeL) << 29 | (data[offset + 10] & 0xffL) << 22 | (data[offset + 11] & 0xfeL) << 14
                        | (data[offset + 12] & 0xffL) << 7;
                  return (data[offset + 13] & 0xfeL) >> 1 | pts;
               }
            }
         }
         i = next;
      }
   }

   /**
    * Reorders the variant blocks of a master playlist. Header lines stay first and footer lines
    * stay last, each in input order.
    */
   public static String sortVariantStreams(String content) {
      List lines = StringUtils.lines(content);
      ArrayList header = new ArrayList<>();
      ArrayList footer = new ArrayList<>();
      ArrayList variants = new ArrayList<>();
      Pattern resPattern = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
      Pattern bwPattern = Pattern.compile("BANDWIDTH=(\\d+)");
      Pattern heightPattern = Pattern.compile("(\\d{3,4})[pP][^/]*$");
      int i = 0;
      boolean inVariants = false;
      while (i < lines.size()) {
         String line = (String) lines.get(i);
         // A block is the STREAM-INF tag, any blank or tag lines after it, and the first URI line.
         // Lines before the first block form the header; non-variant lines after it go to the
         // footer, so a tag placed between variants ends up below all of them.
         if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false)) {
            ArrayList blockLines = new ArrayList<>();
            blockLines.add(line);
            while (true) {
               i++;
               if (i >= lines.size()
                     || !StringUtils.isBlank((CharSequence) lines.get(i)) && !StringPredicates.startsWith((String) lines.get(i), "#", false)) {
                  break;
               }
               blockLines.add(lines.get(i));
            }
            // At the end of input no URI line follows, so the block's last line, a tag or a blank,
            // is taken as blockUri.
            if (i < lines.size()) {
               blockLines.add(lines.get(i));
               i++;
            }
            String blockUri = (String) CollectionUtils.lastOrNull(blockLines);
            if (blockUri == null) {
               blockUri = "";
            }
            RegexMatch resMatch = TextHelpers.findMatch(resPattern, line, "matcher(...)", 0, line);
            String heightText;
            Integer parsedHeight;
            int height;
            // Height comes from the second RESOLUTION number, then from a name like 720p in the
            // last path segment of the URI without its query, then defaults to 0. Example:
            // RESOLUTION=1920x1080 gives 1080; with no RESOLUTION, "video_720p.m3u8?t=1" gives
            // 720.
            if (resMatch == null || (heightText = (String) ((MatchGroupList) resMatch.groups()).get(2)) == null
                  || (parsedHeight = IntParser.toIntOrNull(heightText)) == null) {
               String noQ = StringUtils.substringBefore(blockUri, '?');
               RegexMatch nameMatch = TextHelpers.findMatch(heightPattern, noQ, "matcher(...)", 0, noQ);
               String nameHeight;
               if (nameMatch != null && (nameHeight = (String) ((MatchGroupList) nameMatch.groups()).get(1)) != null) {
                  parsedHeight = IntParser.toIntOrNull(nameHeight);
               } else {
                  parsedHeight = null;
               }
               if (parsedHeight == null) {
                  height = 0;
               } else {
                  height = parsedHeight;
               }
            } else {
               height = parsedHeight;
            }
            RegexMatch bwMatch = TextHelpers.findMatch(bwPattern, line, "matcher(...)", 0, line);
            String bwText;
            Long parsedBandwidth;
            long bandwidth;
            // A missing or unparsable BANDWIDTH counts as 0 and does not drop the block.
            if (bwMatch != null && (bwText = (String) ((MatchGroupList) bwMatch.groups()).get(1)) != null
                  && (parsedBandwidth = IntParser.toLongOrNull(bwText)) != null) {
               bandwidth = parsedBandwidth;
            } else {
               bandwidth = 0L;
            }
            variants.add(new VariantEntry(Integer.valueOf(height), Long.valueOf(bandwidth), blockLines));
            inVariants = true;
            continue;
         }
         if (!inVariants) {
            header.add(line);
         } else {
            footer.add(line);
         }
         i++;
      }
      // With fewer than two variants the input comes back unchanged, without the newline handling
      // applied below.
      if (variants.size() < 2) {
         return content;
      }
      // The order comes from these comparators applied to VariantEntry values, which carry the
      // parsed height and bandwidth.
      ComparatorByLength selector = new ComparatorByLength(20);
      List sorted = CollectionUtils.sortedWith(new ViewLocationComparator(selector, 0), variants);
      // Each output line ends in '\n', so lines separated by CR LF lose the CR only if
      // StringUtils.lines removes it.
      StringBuilder out = new StringBuilder(content.length());
      for (String headerLine : (ArrayList<String>) header) {
         out.append(headerLine);
         out.append('\n');
      }
      Iterator variantIterator = sorted.iterator();
      while (variantIterator.hasNext()) {
         for (String variantLine : (List<String>) ((VariantEntry) variantIterator.next()).lines) {
            out.append(variantLine);
            out.append('\n');
         }
      }
      for (String footerLine : (ArrayList<String>) footer) {
         out.append(footerLine);
         out.append('\n');
      }
      ArrayList variantHeights = new ArrayList<>(CollectionSizes.sizeOrDefault(sorted, 10));
      Iterator heightIterator = sorted.iterator();
      while (heightIterator.hasNext()) {
         variantHeights.add(Integer.valueOf(((Number) ((VariantEntry) heightIterator.next()).height).intValue()));
      }
      variantHeights.toString();
      return out.toString();
   }

   /**
    * Decides by the extension of the path before '?', ignoring case: .ts is MPEG-TS, .m4s, .mp4
    * and .m4v are video/mp4, followed by .aac and .vtt. Otherwise the upstream type is used only
    * when it starts with video/ or audio/, and anything else, null included, becomes video/MP2T.
    * Example: "a.M4S?x=1" gives video/mp4.
    */
   public static String guessMimeType(String url, String fallback) {
      String path = StringUtils.substringBefore(url, '?').toLowerCase(Locale.ROOT);
      if (!StringPredicates.endsWith(path, ".ts", false)) {
         if (StringPredicates.endsWith(path, ".m4s", false) || StringPredicates.endsWith(path, ".mp4", false) || StringPredicates.endsWith(path, ".m4v", false)) {
            return "video/mp4";
         }
         if (StringPredicates.endsWith(path, ".aac", false)) {
            return "audio/aac";
         }
         if (StringPredicates.endsWith(path, ".vtt", false)) {
            return "text/vtt; charset=utf-8";
         }
         if (fallback != null && (StringPredicates.startsWith(fallback, "video/", false) || StringPredicates.startsWith(fallback, "audio/", false))) {
            return fallback;
         }
      }
      return "video/MP2T";
   }

   /**
    * True when the tag declares VIDEO-RANGE as PQ or HLG anywhere in the line; SDR or no
    * VIDEO-RANGE at all gives false.
    */
   public static final boolean isHdrVariant(String line) {
      RegexFlag flag = RegexFlag.IGNORE_CASE;
      Pattern pattern = Pattern.compile("VIDEO-RANGE=(PQ|HLG)", RegexFlagUtils.toPatternFlags(2));
      return pattern.matcher(line).find();
   }

   /**
    * Tries three sources in turn: the RESOLUTION height in the tag, then a 3 or 4 digit name
    * followed by p in the last path segment of uriLine (if given), then the AVC level. Null means
    * the height is unknown.
    */
   public static final Integer resolveHeight(SimpleRegex resMatcher, SimpleRegex heightMatcher, SimpleRegex avcLevel, String streamLine, String uriLine) {
      RegexMatch resMatch = resMatcher.find(streamLine, 0);
      Integer height;
      if (resMatch != null) {
         String resHeight = (String) ((MatchGroupList) resMatch.groups()).get(2);
         if (resHeight != null) {
            height = IntParser.toIntOrNull(resHeight);
            if (height != null) {
               return height;
            }
         }
      }
      height = null;
      RegexMatch nameMatch;
      String nameHeight;
      Integer fromName;
      if (uriLine != null && (nameMatch = heightMatcher.find(StringUtils.substringBefore(uriLine, '?'), 0)) != null
            && (nameHeight = (String) ((MatchGroupList) nameMatch.groups()).get(1)) != null) {
         fromName = IntParser.toIntOrNull(nameHeight);
      } else {
         fromName = null;
      }
      if (fromName == null) {
         // A high AVC level hints at a 4K stream when nothing else gives the height.
         RegexMatch levelMatch = avcLevel.find(streamLine, 0);
         if (levelMatch != null) {
            String levelHex = (String) ((MatchGroupList) levelMatch.groups()).get(1);
            if (levelHex != null) {
               // The two hex digits after the profile bytes are the AVC level; 50 (hex 32) or more
               // is level 5.0 and above. Example: avc1.640033 gives 0x33 = 51 and so 2160;
               // avc1.64001f gives 31 and the result stays null.
               Integer level = IntParser.toIntRadixOrNull(16, levelHex);
               if (level != null && level.intValue() >= 50) {
                  height = 2160;
               }
            }
         }
      } else {
         height = fromName;
      }
      return height;
   }

   /**
    * Returns true when a variant should be left out. In the mixed case HDR variants go first. Then
    * a variant of known height is checked against the target or the caps.
    */
   public static final boolean shouldSkipVariant(boolean isHdrStream, int targetHeight, SimpleRegex hdrCodecs, SimpleRegex resMatcher, SimpleRegex heightMatcher, SimpleRegex avcLevel, String streamLine, String uriLine) {
      if (isHdrStream && isHdrVariant(streamLine)) {
         return true;
      }
      Integer resolved = resolveHeight(resMatcher, heightMatcher, avcLevel, streamLine, uriLine);
      if (resolved != null) {
         int vHeight = resolved;
         // In the mixed HDR/SDR case only the target applies: with no target every SDR variant is
         // kept, with one only the equal height.
         if (isHdrStream) {
            return targetHeight <= 0 || vHeight == targetHeight ? false : true;
         }
         int cap = heightCap;
         // Variants whose tag matches hdrCodecs escape this cap and the fallback cap below.
         if (cap > 0 && vHeight > cap && !hdrCodecs.containsMatchIn(streamLine)) {
            return true;
         }
         if (targetHeight > 0) {
            return vHeight == targetHeight ? false : true;
         }
         int fallbackCap = fallbackHeightCap;
         if (fallbackCap <= 0) {
            return false;
         }
         return vHeight <= fallbackCap || hdrCodecs.containsMatchIn(streamLine) ? false : true;
      }
      // A variant whose height cannot be found is kept.
      return false;
   }

   /**
    * Reads the box type at bytes 4 to 7, after the 4-byte box size; any of these five types marks
    * plain fMP4. Fewer than 12 bytes never qualify.
    */
   public static final boolean isFmp4Init(byte[] data) {
      if (data.length < 12) {
         return false;
      }
      String box = new String(data, 4, 4, TextCharsets.BOX_CHARSET);
      return box.equals("ftyp") || box.equals("styp") || box.equals("moov") || box.equals("sidx") || box.equals("free");
   }

   /**
    * Input starting with http, https included, is returned trimmed. A leading / keeps the base's
    * scheme, host and any explicit port. Anything else is joined to basePath. Example: "seg1.ts"
    * with a basePath ending in /v/ gives that path followed by seg1.ts.
    */
   public static final String resolveUrl(URL base, String basePath, String url) {
      String resolved = StringUtils.trim(url).toString();
      if (!StringPredicates.startsWith(resolved, "http", false)) {
         if (StringPredicates.startsWith(resolved, "/", false)) {
            resolved = StringOps.concat(base.getProtocol(), "://", base.getPort() == -1 ? base.getHost() : base.getHost() + ":" + base.getPort(), resolved);
         } else {
            resolved = TextHelpers.joinPath(basePath, resolved);
         }
      }
      return resolved;
   }

   // Updates the current AES-128 key state from an #EXT-X-KEY line of a media playlist.
   public static final void applyKeyLine(boolean isMedia, DialogHolder currentKeyBytes, DialogHolder currentKeyUrl, DialogHolder currentIv, DeliveryFlag seenMethod, SimpleRegex uriPattern, HlsProxyServer server, URL base, String basePath, String line) {
      // Master playlists carry no segment keys, so key tags there leave the key state untouched.
      if (!isMedia) {
         return;
      }
      String keyAttrs = StringUtils.replace(line, "#EXT-X-KEY:", "");
      RegexMatch methodMatch = RegexMatcher.find(TextHelpers.matcher("METHOD=([^,\\s]+)", "compile(...)", keyAttrs, "matcher(...)"), 0, keyAttrs);
      String keyUri = null;
      String method;
      if (methodMatch != null) {
         method = (String) ((MatchGroupList) methodMatch.groups()).get(1);
      } else {
         method = null;
      }
      // METHOD=NONE ends encryption for the segments that follow by clearing the key, the key URL
      // and the IV together.
      if (Intrinsics.areEqual(method, "NONE")) {
         currentKeyBytes.value = null;
         currentKeyUrl.value = null;
         currentIv.value = null;
         return;
      }
      // Any other method, or a tag with no METHOD, only sets the flag and keeps the earlier key
      // state.
      if (!Intrinsics.areEqual(method, "AES-128")) {
         seenMethod.k = true;
         return;
      }
      seenMethod.k = true;
      RegexMatch ivMatch = RegexMatcher.find(TextHelpers.matcher("IV=0x([0-9A-Fa-f]+)", "compile(...)", keyAttrs, "matcher(...)"), 0, keyAttrs);
      // The IV is kept as hex without its 0x prefix; null makes rewritePlaylist derive it from the
      // media sequence number.
      currentIv.value = ivMatch != null ? (String) ((MatchGroupList) ivMatch.groups()).get(1) : null;
      RegexMatch uriMatch = uriPattern.find(keyAttrs, 0);
      if (uriMatch != null) {
         keyUri = (String) ((MatchGroupList) uriMatch.groups()).get(1);
      }
      // The key URL is added to proxiedUrls before fetching, so /seg requests carrying it in k
      // pass the check in serve. A failed fetch leaves null key bytes, and rewritePlaylist then
      // passes the key tag on to the player.
      if (keyUri != null) {
         String keyUrl = resolveUrl(base, basePath, keyUri);
         currentKeyUrl.value = keyUrl;
         proxiedUrls.add(keyUrl);
         currentKeyBytes.value = server.fetchKey(keyUrl);
      }
   }

   /**
    * Resolves the line, records the absolute address so serve will accept it, and returns a path
    * on this server, such as /seg?url= followed by the URL-encoded address.
    */
   public static final String proxiedSegmentUrl(URL base, String basePath, String line) {
      try {
         String url = resolveUrl(base, basePath, line);
         proxiedUrls.add(url);
         return TextHelpers.concat("/seg?url=", URLEncoder.encode(url, "UTF-8"));
      } catch (Throwable undeclared) {
         // Rethrows the checked exception URLEncoder declares, unwrapped, so this method needs no
         // throws clause.
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Every upstream request carries all configured headers; a non-null range is forwarded as Range
    * so partial reads reach the origin.
    */
   public final okhttp3.Request buildRequest(String url, String rangeHeader) {
      RequestBuilder builder = new RequestBuilder();
      builder.url(url);
      for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
         builder.header((String) entry.getKey(), (String) entry.getValue());
      }
      if (rangeHeader != null) {
         builder.header("Range", rangeHeader);
      }
      return builder.build();
   }

   /**
    * Answers from keyCache when possible; otherwise fetches the key and returns it only for a 2xx
    * response whose body is exactly 16 bytes. Any other outcome, thrown errors included, gives
    * null.
    */
   public final byte[] fetchKey(String url) {
      ConcurrentHashMap cache = this.keyCache;
      byte[] cached = (byte[]) cache.get(url);
      if (cached != null) {
         return cached;
      }
      Object result;
      try {
         // closeFinally closes the response on both normal and exceptional exit, and an exception
         // thrown here becomes a Failure that maps to null below.
         HttpResponse response = HttpClientProvider.client().newCall(this.buildRequest(url, null)).execute();
         Throwable failure = null;
         try {
            int code = response.code;
            if (200 <= code && code < 300) {
               ResponseBody body = response.body;
               if (body != null) {
                  byte[] keyBytes = body.bytes();
                  result = keyBytes;
                  // AES-128 keys are exactly 16 bytes; anything else is not cached.
                  if (keyBytes.length == 16) {
                     cache.put(url, result);
                  } else {
                     result = null;
                  }
               } else {
                  result = null;
               }
            } else {
               result = null;
            }
         } catch (Throwable e) {
            failure = e;
            throw e;
         } finally {
            CloseableKt.closeFinally(response, failure);
         }
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }
      return (byte[]) (!(result instanceof kotlin.Result.Failure) ? result : null);
   }

   /**
    * key is the key's URL, not its bytes; fetchKey turns it into bytes, usually from the cache
    * filled while the playlist was rewritten.
    */
   public final NanoHTTPD.Response decryptSegment(String url, String ivHex, String key) {
      if (key != null) {
         byte[] keyBytes = this.fetchKey(key);
         if (keyBytes != null) {
            try {
               byte[] iv = new byte[16];
               // The IV loses any 0x prefix, is padded on the left to 32 characters and cut to its
               // last 32, and each pair of hex digits becomes one of the 16 bytes. A longer value
               // therefore keeps its low-order end.
               String hex = StringUtils.takeLast(32, StringUtils.padStart(32, StringUtils.removePrefix(ivHex, "0x")));
               for (int i = 0; i < 16; i++) {
                  int pos = i * 2;
                  iv[i] = (byte) ((Character.digit(hex.charAt(pos), 16) << 4) + Character.digit(hex.charAt(pos + 1), 16));
               }
               // Mode 2 is Cipher.DECRYPT_MODE; the padding is stripped from the last block during
               // decryption.
               Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
               cipher.init(2, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
               HttpResponse response = HttpClientProvider.client().newCall(this.buildRequest(url, null)).execute();
               ResponseBody body = response.body;
               int code = response.code;
               if (200 <= code && code < 300 && body != null) {
                  // .m4s segments go out as video/mp4, all others as MPEG-TS.
                  String mime = StringPredicates.endsWith(StringUtils.substringBefore(url, '?'), ".m4s", false) ? "video/mp4" : "video/MP2T";
                  // Decryption runs as NanoHTTPD reads from the CipherInputStream, so the segment
                  // is never held whole in memory. The decrypted length is not known in advance,
                  // hence the chunked response. The upstream body stays open because this response
                  // reads from it.
                  NanoHTTPD.Response decrypted = NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK, mime, new CipherInputStream(body.byteStream(), cipher));
                  decrypted.addHeader("transferMode.dlna.org", "Streaming");
                  decrypted.addHeader("contentFeatures.dlna.org", "DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000");
                  decrypted.addHeader("Access-Control-Allow-Origin", "*");
                  return decrypted;
               }
               StringUtils.logValue(48, StringUtils.substringAfterLast(url, '/'));
               // Only this error path closes the upstream response itself.
               response.close();
               return errorResponse("Upstream " + code);
            } catch (Exception e) {
               Log.e("HlsProxyServer", "decrypt failed: " + e.getMessage());
               return errorResponse("decrypt");
            }
         }
      }
      // Reached when no key URL was given or its key could not be fetched as 16 bytes.
      return errorResponse("No key");
   }

   /**
    * Relays one upstream resource and forwards the client's Range, so seeking works in direct
    * files and segments.
    */
   public final NanoHTTPD.Response streamDirect(String url, String rangeHeader) {
      NanoHTTPD.Response response;
      try {
         HttpResponse upstream = HttpClientProvider.client().newCall(this.buildRequest(url, rangeHeader)).execute();
         int code = upstream.code;
         ResponseBody body = upstream.body;
         if (!StringUtils.contains(url, ".ts", false) && !StringUtils.contains(url, ".m4s", false) && !StringUtils.contains(url, ".mp4", false)
               && !StringUtils.contains(url, "key", true)) {
            long bodyLength;
            if (body != null) {
               bodyLength = body.contentLength();
            } else {
               bodyLength = -1L;
            }
            if (1L <= bodyLength) {
               int sizeOrder = bodyLength < 65L ? -1 : bodyLength == 65L ? 0 : 1;
            }
         }
         StringUtils.logValue(48, StringUtils.substringAfterLast(url, '/'));
         // Only 200 and 206 go on; any other status, including other 2xx codes, closes the call
         // and returns an error.
         if (code != 200 && code != 206 || body == null) {
            upstream.close();
            return errorResponse("Upstream " + code);
         }
         Patterns type = body.contentType();
         String ct;
         if (type != null) {
            ct = type.toString();
         } else {
            ct = null;
         }
         // The URL extension decides first; the upstream Content-Type is used only for unknown
         // extensions.
         String mime = guessMimeType(url, ct);
         if (ct != null) {
            mime.equals(ct);
         }
         long length = body.contentLength();
         NanoHTTPD.Response.Status status;
         if (code == 206) {
            status = NanoHTTPD.Response.Status.PARTIAL_CONTENT;
         } else {
            status = NanoHTTPD.Response.Status.OK;
         }
         // contentLength is -1 when upstream gives no length, and the body is then relayed
         // chunked.
         if (length > 0L) {
            response = dlnaStreamResponse(status, mime, body.byteStream(), length);
         } else {
            response = NanoHTTPD.newChunkedResponse(status, mime, body.byteStream());
            response.addHeader("transferMode.dlna.org", "Streaming");
            response.addHeader("contentFeatures.dlna.org", "DLNA.ORG_OP=01;DLNA.ORG_CI=0;DLNA.ORG_FLAGS=01700000000000000000000000000000");
            response.addHeader("Access-Control-Allow-Origin", "*");
         }
         // For a partial reply, Content-Range is copied so the client knows which bytes it
         // received; Accept-Ranges is sent on every success so clients may ask for ranges.
         String cr = upstream.headers.get("Content-Range");
         if (cr != null) {
            response.addHeader("Content-Range", cr);
         }
         response.addHeader("Accept-Ranges", "bytes");
      } catch (Exception e) {
         Log.e("HlsProxyServer", "Direct stream connection failed: " + e.getMessage());
         String message = e.getMessage();
         response = errorResponse(message == null ? "Error" : message);
      }
      return response;
   }

   /**
    * Reads the whole init segment into memory, because it must be inspected and possibly decrypted
    * before any byte is sent.
    */
   public final NanoHTTPD.Response serveInitSegment(String url, String expectedIv, String keyUrl) {
      Object fetched;
      try {
         HttpResponse response = HttpClientProvider.client().newCall(this.buildRequest(url, null)).execute();
         Throwable failure = null;
         try {
            int code = response.code;
            if (200 <= code && code < 300) {
               ResponseBody body = response.body;
               if (body != null) {
                  fetched = body.bytes();
               } else {
                  fetched = null;
               }
            } else {
               fetched = null;
            }
         } catch (Throwable e) {
            failure = e;
            throw e;
         } finally {
            CloseableKt.closeFinally(response, failure);
         }
      } catch (Throwable e) {
         fetched = ResultKt.createFailure(e);
      }
      byte[] initData = (byte[]) (fetched instanceof kotlin.Result.Failure ? null : fetched);
      if (initData == null) {
         return errorResponse("init fetch failed");
      }
      // An init segment that is not plain fMP4 may be AES-128 encrypted with the playlist key.
      if (!isFmp4Init(initData)) {
         byte[] keyBytes;
         if (keyUrl != null) {
            keyBytes = this.fetchKey(keyUrl);
         } else {
            keyBytes = null;
         }
         byte[] decrypted = null;
         // Decryption is tried only when both a key and an explicit IV exist; a doFinal that
         // throws becomes a Failure and leaves decrypted null.
         if (keyBytes != null && expectedIv != null) {
            Object result;
            try {
               byte[] iv = new byte[16];
               String hex = StringUtils.takeLast(32, StringUtils.padStart(32, StringUtils.removePrefix(expectedIv, "0x")));
               for (int i = 0; i < 16; i++) {
                  int pos = i * 2;
                  iv[i] = (byte) ((Character.digit(hex.charAt(pos), 16) << 4) + Character.digit(hex.charAt(pos + 1), 16));
               }
               Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
               cipher.init(2, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
               result = cipher.doFinal(initData);
            } catch (Throwable e) {
               result = ResultKt.createFailure(e);
            }
            if (!(result instanceof kotlin.Result.Failure)) {
               decrypted = (byte[]) result;
            }
         }
         // The decrypted bytes replace the fetched ones only if they now begin with a known fMP4
         // box; otherwise the fetched bytes are sent as they came.
         if (decrypted != null && isFmp4Init(decrypted)) {
            initData = decrypted;
         }
      }
      return dlnaStreamResponse(NanoHTTPD.Response.Status.OK, "video/mp4", new ByteArrayInputStream(initData), initData.length);
   }

   /**
    * Fetches a playlist with retries. Master playlists are then filtered, sorted and adjusted for
    * audio and subtitles, and the result goes to rewritePlaylist. injectSubtitles is true only for
    * the top-level /stream routes.
    */
   public final NanoHTTPD.Response servePlaylist(String url, boolean injectSubtitles) throws UnsupportedEncodingException, MalformedURLException {
      try {
         int attempt = 0;
         String lastError = null;
         FetchResult fetched;
         while (true) {
            // Up to three attempts, sleeping attempt * 250 ms after each failure: 250, 500, and
            // 750 ms after the third before giving up.
            if (attempt < 3) {
               try {
                  HttpResponse upstream = HttpClientProvider.client().newCall(this.buildRequest(url, null)).execute();
                  FetchResult attemptResult = null;
                  Throwable failure = null;
                  try {
                     int code = upstream.code;
                     ResponseBody body = upstream.body;
                     Patterns type;
                     String mimeType;
                     if (body != null && (type = body.contentType()) != null) {
                        mimeType = type.toString();
                     } else {
                        mimeType = null;
                     }
                     byte[] bytes;
                     if (200 <= code && code < 300 && body != null) {
                        bytes = body.bytes();
                     } else {
                        bytes = null;
                     }
                     // A non-2xx status is recorded in lastError and retried in the same way as a
                     // thrown exception.
                     if (200 <= code && code < 300 && bytes != null) {
                        attemptResult = new FetchResult(code, bytes, mimeType);
                     } else {
                        lastError = "HTTP " + code;
                     }
                  } catch (Throwable e) {
                     failure = e;
                     throw e;
                  } finally {
                     CloseableKt.closeFinally(upstream, failure);
                  }
                  if (attemptResult != null) {
                     fetched = attemptResult;
                     break;
                  }
               } catch (Exception e) {
                  lastError = e.getMessage();
               }
               attempt++;
               long delay = attempt * 250L;
               try {
                  Thread.sleep(delay);
                  continue;
               } catch (InterruptedException e) {
                  continue;
               }
            }
            Log.e("HlsProxyServer", "Fetch error for " + url + ": " + lastError);
            // Code -1 marks total failure and ends in an "Upstream -1" error below.
            fetched = new FetchResult(-1, null, null);
            break;
         }
         int code = fetched.code;
         // Only exactly 200 goes on; other 2xx codes also end in an upstream error.
         if (code == 200) {
            byte[] body = fetched.body;
            if (body != null) {
               String text = new String(body, TextCharsets.UTF_8);
               // Variant handling runs only for master playlists, recognised by their variant
               // tags.
               if (StringUtils.contains(text, "#EXT-X-STREAM-INF", false)) {
                  List lines = StringUtils.lines(text);
                  RegexFlag ignoreCase = RegexFlag.IGNORE_CASE;
                  SimpleRegex hevcCodecs = new SimpleRegex("CODECS=\"[^\"]*(hvc1|hev1|dvh1|dvhe)", ignoreCase);
                  SimpleRegex resMatcher = new SimpleRegex("RESOLUTION=(\\d+)x(\\d+)", ignoreCase);
                  SimpleRegex heightMatcher = new SimpleRegex("(\\d{3,4})[pP][^/]*$");
                  SimpleRegex avcLevel = new SimpleRegex("avc1\\.[0-9a-fA-F]{4}([0-9a-fA-F]{2})");
                  ArrayList streamInfLines = new ArrayList<>();
                  Iterator lineIterator = lines.iterator();
                  while (lineIterator.hasNext()) {
                     Object candidate = lineIterator.next();
                     if (StringPredicates.startsWith((String) candidate, "#EXT-X-STREAM-INF", false)) {
                        streamInfLines.add(candidate);
                     }
                  }
                  // sdrCount counts the variant tags that declare neither PQ nor HLG.
                  int sdrCount;
                  if (streamInfLines.isEmpty()) {
                     sdrCount = 0;
                  } else {
                     sdrCount = 0;
                     for (String streamInf : (ArrayList<String>) streamInfLines) {
                        if (!isHdrVariant(streamInf) && ++sdrCount < 0) {
                           throw new ArithmeticException("Count overflow has happened.");
                        }
                     }
                  }
                  // Only a mix of HDR and SDR variants lets HDR ones be dropped.
                  boolean mixedHdr;
                  // Example: three variants, one of them HLG, give sdrCount 2 of 3, so mixedHdr is
                  // true; lists that are all HDR or all SDR give false.
                  if (1 <= sdrCount && sdrCount < streamInfLines.size()) {
                     mixedHdr = true;
                  } else {
                     mixedHdr = false;
                  }
                  if (mixedHdr) {
                     streamInfLines.size();
                  }
                  // The target is kept only if a variant tag, resolved from its attributes alone
                  // with no URI, has exactly that height and, in the mixed case, is SDR. Otherwise
                  // effectiveTarget is 0, so a height no variant has cannot filter out everything.
                  int target = targetHeight;
                  Integer matchedTarget = target;
                  findTarget: {
                     if (target > 0 && !lines.isEmpty()) {
                        for (String line : (List<String>) lines) {
                           if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false)) {
                              Integer lineHeight = resolveHeight(resMatcher, heightMatcher, avcLevel, line, null);
                              if (lineHeight != null && lineHeight.intValue() == target && (!mixedHdr || !isHdrVariant(line))) {
                                 break findTarget;
                              }
                           }
                        }
                     }
                     matchedTarget = null;
                  }
                  int effectiveTarget;
                  if (matchedTarget != null) {
                     effectiveTarget = matchedTarget;
                  } else {
                     effectiveTarget = 0;
                  }
                  // The first pass only counts. A variant is to be skipped if its CODECS name
                  // hvc1, hev1, dvh1 or dvhe, or if shouldSkipVariant says so; its URI is the next
                  // line that is neither blank nor a tag.
                  int variantCount = 0;
                  int skipCount = 0;
                  for (int idx = 0; idx < lines.size(); idx++) {
                     if (StringPredicates.startsWith((String) lines.get(idx), "#EXT-X-STREAM-INF", false)) {
                        variantCount++;
                        Iterator rest = CollectionUtils.drop(lines, idx + 1).iterator();
                        Object uriLine;
                        String candidate;
                        do {
                           if (!rest.hasNext()) {
                              uriLine = null;
                              break;
                           }
                           uriLine = rest.next();
                           candidate = (String) uriLine;
                        } while (StringUtils.isBlank(candidate) || StringPredicates.startsWith(candidate, "#", false));
                        String variantUri = (String) uriLine;
                        if (hevcCodecs.containsMatchIn((CharSequence) lines.get(idx))
                              || shouldSkipVariant(mixedHdr, effectiveTarget, hevcCodecs, resMatcher, heightMatcher, avcLevel, (String) lines.get(idx), variantUri)) {
                           skipCount++;
                        }
                        Pattern resolutionPattern = Pattern.compile("RESOLUTION=[^,]*");
                        CharSequence resolutionInput = (CharSequence) lines.get(idx);
                        Matcher resolutionMatcher = resolutionPattern.matcher(resolutionInput);
                        RegexMatch resolutionMatch = RegexMatcher.find(resolutionMatcher, 0, resolutionInput);
                        if (resolutionMatch != null) {
                           resolutionMatch.value();
                        }
                        Pattern codecsPattern = Pattern.compile("CODECS=\"[^\"]*\"");
                        CharSequence codecsInput = (CharSequence) lines.get(idx);
                        Matcher codecsMatcher = codecsPattern.matcher(codecsInput);
                        RegexMatch codecsMatch = RegexMatcher.find(codecsMatcher, 0, codecsInput);
                        if (codecsMatch != null) {
                           codecsMatch.value();
                        }
                        Pattern rangePattern = Pattern.compile("VIDEO-RANGE=[^,]*");
                        CharSequence rangeInput = (CharSequence) lines.get(idx);
                        Matcher rangeMatcher = rangePattern.matcher(rangeInput);
                        RegexMatch rangeMatch = RegexMatcher.find(rangeMatcher, 0, rangeInput);
                        if (rangeMatch != null) {
                           rangeMatch.value();
                        }
                     }
                  }
                  int iFrameCount;
                  if (lines.isEmpty()) {
                     iFrameCount = 0;
                  } else {
                     Iterator iFrameIterator = lines.iterator();
                     iFrameCount = 0;
                     while (iFrameIterator.hasNext()) {
                        if (StringPredicates.startsWith((String) iFrameIterator.next(), "#EXT-X-I-FRAME-STREAM-INF", false) && ++iFrameCount < 0) {
                           throw new ArithmeticException("Count overflow has happened.");
                        }
                     }
                  }
                  // Nothing to drop: only sort. Some variants to drop, or I-frame tags present:
                  // filter, then sort. Every variant to drop and no I-frame tags: keep the list
                  // whole and only sort, so the player still has a variant.
                  if (skipCount == 0 && iFrameCount == 0) {
                     text = sortVariantStreams(text);
                  } else if (skipCount < variantCount || iFrameCount != 0) {
                     StringBuilder filtered = new StringBuilder(text.length());
                     int idx = 0;
                     while (idx < lines.size()) {
                        String line = (String) lines.get(idx);
                        // I-frame playlist tags are removed whenever the filter runs.
                        if (StringPredicates.startsWith(line, "#EXT-X-I-FRAME-STREAM-INF", false)) {
                           idx++;
                           continue;
                        }
                        idx++;
                        Iterator rest = CollectionUtils.drop(lines, idx).iterator();
                        Object uriLine;
                        String candidate;
                        do {
                           if (!rest.hasNext()) {
                              uriLine = null;
                              break;
                           }
                           uriLine = rest.next();
                           candidate = (String) uriLine;
                        } while (StringUtils.isBlank(candidate) || StringPredicates.startsWith(candidate, "#", false));
                        String variantUri = (String) uriLine;
                        // The skipCount < variantCount guard keeps every variant when all of them
                        // would be dropped and the filter runs only to remove I-frame tags.
                        if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false) && skipCount < variantCount
                              && (hevcCodecs.containsMatchIn(line) || shouldSkipVariant(mixedHdr, effectiveTarget, hevcCodecs, resMatcher, heightMatcher, avcLevel, line, variantUri))) {
                           // Skip the tags that belong to this variant and then its URI line.
                           for (; idx < lines.size() && (StringUtils.isBlank((CharSequence) lines.get(idx))
                                 || StringPredicates.startsWith((String) lines.get(idx), "#", false)); idx++) {}
                           // The loop above stepped over blank and tag lines after the variant
                           // tag; this step also passes its URI line, so the whole block is gone.
                           idx++;
                        } else {
                           StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false);
                           if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false)) {
                              RegexFlag flag = RegexFlag.IGNORE_CASE;
                              RegexMatch hdrMatch = RegexMatcher.find(MiscHelpers.matcherWithFlags("VIDEO-RANGE=(PQ|HLG)", "compile(...)", line, "matcher(...)", 2),
                                    0, line);
                              if (hdrMatch != null) {
                                 // AVC variants flagged as HDR are relabelled as SDR.
                                 Pattern avcPattern = Pattern.compile("CODECS=\"[^\"]*avc1", RegexFlagUtils.toPatternFlags(2));
                                 if (avcPattern.matcher(line).find()) {
                                    Object rangeValue = ((MatchGroupList) hdrMatch.groups()).get(1);
                                    RegexMatch resolutionMatch = RegexMatcher.find(TextHelpers.matcher("RESOLUTION=[^,]*", "compile(...)", line,
                                          "matcher(...)"), 0, line);
                                    if (resolutionMatch != null) {
                                       resolutionMatch.value();
                                    }
                                    Objects.toString(rangeValue);
                                    Matcher hdrMatcher = hdrMatch.matcher;
                                    // Only the matched VIDEO-RANGE text is replaced, using the
                                    // match's start and end. Example: ",VIDEO-RANGE=PQ," becomes
                                    // ",VIDEO-RANGE=SDR," with every other attribute unchanged.
                                    IntSpan span = RangeUtils.until(hdrMatcher.start(), hdrMatcher.end());
                                    int spanEnd = span.last + 1;
                                    line = StringUtils.replaceRange(line, span.first, spanEnd, "VIDEO-RANGE=SDR").toString();
                                 }
                              }
                           }
                           filtered.append(line);
                           filtered.append('\n');
                        }
                     }
                     text = sortVariantStreams(filtered.toString());
                  } else {
                     text = sortVariantStreams(text);
                  }
                  List rewrittenLines = StringUtils.lines(text);
                  ArrayList audioLines = new ArrayList<>();
                  Iterator audioIterator = rewrittenLines.iterator();
                  while (audioIterator.hasNext()) {
                     Object candidate = audioIterator.next();
                     String audioLine = (String) candidate;
                     if (StringPredicates.startsWith(audioLine, "#EXT-X-MEDIA:", false) && StringUtils.contains(audioLine, "TYPE=AUDIO", false)) {
                        audioLines.add(candidate);
                     }
                  }
                  // Audio defaults change only with at least two audio renditions, at least one of
                  // them preferred by IsPreferredAudio, and no preferred one already marked
                  // DEFAULT=YES.
                  audioDefaults: {
                     if (audioLines.size() >= 2) {
                        ResponseMapper preferred = ResponseMapper.IsPreferredAudio;
                        if (!audioLines.isEmpty()) {
                           Iterator preferredIterator = audioLines.iterator();
                           do {
                              if (!preferredIterator.hasNext()) {
                                 break audioDefaults;
                              }
                           } while (!(Boolean) preferred.invoke(preferredIterator.next()));
                           ArrayList defaultLines = new ArrayList<>();
                           for (Object audioLine : audioLines) {
                              if (StringUtils.contains((String) audioLine, "DEFAULT=YES", false)) {
                                 defaultLines.add(audioLine);
                              }
                           }
                           currentDefaults: {
                              if (!defaultLines.isEmpty()) {
                                 Iterator defaultIterator = defaultLines.iterator();
                                 do {
                                    if (!defaultIterator.hasNext()) {
                                       break currentDefaults;
                                    }
                                 } while (!(Boolean) preferred.invoke(defaultIterator.next()));
                                 break audioDefaults;
                              }
                           }
                           // Make the preferred audio track the default one.
                           StringBuilder audioOut = new StringBuilder(text.length());
                           for (String line : (List<String>) rewrittenLines) {
                              if (StringPredicates.startsWith(line, "#EXT-X-MEDIA:", false) && StringUtils.contains(line, "TYPE=AUDIO", false)) {
                                 boolean isPreferred = (Boolean) preferred.invoke(line);
                                 // Only existing DEFAULT and AUTOSELECT attributes are rewritten;
                                 // a line that lacks them is not given them. Each preferred line
                                 // gets YES and every other audio line gets NO.
                                 Pattern defaultPattern = Pattern.compile("DEFAULT=(YES|NO)");
                                 String defaultValue = isPreferred ? "DEFAULT=YES" : "DEFAULT=NO";
                                 String withDefault = defaultPattern.matcher(line).replaceAll(defaultValue);
                                 Pattern autoselectPattern = Pattern.compile("AUTOSELECT=(YES|NO)");
                                 String autoselectValue = isPreferred ? "AUTOSELECT=YES" : "AUTOSELECT=NO";
                                 line = autoselectPattern.matcher(withDefault).replaceAll(autoselectValue);
                              }
                              audioOut.append(line);
                              audioOut.append('\n');
                           }
                           text = audioOut.toString();
                        }
                     }
                  }
               }
               // Worked out again on the possibly rewritten text: a media playlist has #EXTINF and
               // no variant tags.
               boolean isMaster = StringUtils.contains(text, "#EXT-X-STREAM-INF", false);
               boolean isMediaPlaylist;
               if (!isMaster && StringUtils.contains(text, "#EXTINF", false)) {
                  isMediaPlaylist = true;
               } else {
                  isMediaPlaylist = false;
               }
               if (injectSubtitles && useExternalSubs) {
                  byte[] vtt = subtitleVtt;
               }
               // Overwritten by every playlist served, nested ones fetched through /seg included.
               fmp4Mode = StringUtils.contains(text, "#EXT-X-MAP", false) || StringUtils.contains(text, ".m4s", false) || StringUtils.contains(text, ".mp4", false);
               if (isMaster) {
                  // Updated only for master playlists, so it keeps its value while nested media
                  // playlists are served.
                  hasAudioMedia = StringUtils.contains(text, "TYPE=AUDIO", false);
                  List codecs = SequenceUtils.toList(SequenceUtils.map(TextHelpers.findAll("CODECS=\"([^\"]*)\"", text), CodecsExtractor.INSTANCE));
                  if (!codecs.isEmpty()) {
                     for (String codec : (List<String>) codecs) {
                        if (!StringUtils.contains(codec, "hvc", true) && !StringUtils.contains(codec, "hev", true)) {
                           continue;
                        }
                        break;
                     }
                  }
                  StringUtils.contains(text, "#EXT-X-KEY", false);
                  codecs.toString();
               }
               if (isMediaPlaylist && StringUtils.contains(text, "#EXT-X-KEY", false)) {
                  RegexMatch methodMatch = RegexMatcher.find(TextHelpers.matcher("#EXT-X-KEY:METHOD=([^,\\s]+)", "compile(...)", text, "matcher(...)"), 0, text);
                  if (methodMatch != null) {
                     String method = (String) ((MatchGroupList) methodMatch.groups()).get(1);
                  }
               }
               // Without external subtitles, the playlist's own subtitle renditions are removed.
               if (!useExternalSubs && isMaster && StringUtils.contains(text, "TYPE=SUBTITLES", false)) {
                  StringBuilder stripped = new StringBuilder(text.length());
                  int removed = 0;
                  for (String line : (List<String>) StringUtils.lines(text)) {
                     if (StringPredicates.startsWith(line, "#EXT-X-MEDIA:", false) && StringUtils.contains(line, "TYPE=SUBTITLES", false)) {
                        removed++;
                        continue;
                     }
                     if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false)) {
                        // Removes the attribute together with its leading comma, so the rest of
                        // the tag stays well formed.
                        line = StringOps.replaceAll(",?SUBTITLES=\"[^\"]*\"", "compile(...)", line, "", "replaceAll(...)");
                     }
                     stripped.append(line);
                     stripped.append('\n');
                  }
                  // The text is replaced only when a subtitle rendition was actually removed.
                  if (removed > 0) {
                     text = stripped.toString();
                  }
               }
               // Injection needs the caller's flag, useExternalSubs and a loaded VTT, and applies
               // to master and media playlists alike.
               if (injectSubtitles && useExternalSubs && subtitleVtt != null && (isMaster || isMediaPlaylist)) {
                  try {
                     String mediaTag = "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"cbsubs\",NAME=\"Subtitles\",DEFAULT=YES,AUTOSELECT=YES,FORCED=YES,LANGUAGE=\""
                           + language + "\",URI=\"/subs.m3u8\"";
                     if (isMediaPlaylist) {
                        // A media playlist gets wrapped in a master playlist that carries the subtitles.
                        String master = "#EXTM3U\n#EXT-X-VERSION:3\n" + mediaTag
                              + "\n#EXT-X-STREAM-INF:BANDWIDTH=4000000,SUBTITLES=\"cbsubs\"\n/variant.m3u8\n";
                        return dlnaTextResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl", master);
                     }
                     StringBuilder withSubs = new StringBuilder();
                     Iterator subsIterator = StringUtils.lines(text).iterator();
                     boolean inserted = false;
                     while (subsIterator.hasNext()) {
                        String line = StringUtils.trimEnd((String) subsIterator.next(), '\r');
                        // The local subtitle rendition goes right after #EXTM3U, old subtitle
                        // renditions are dropped, and each variant tag is pointed at the cbsubs
                        // group, added or replacing an existing group.
                        if (!inserted && StringPredicates.startsWith(line, "#EXTM3U", false)) {
                           withSubs.append(line);
                           withSubs.append('\n');
                           withSubs.append(mediaTag);
                           withSubs.append('\n');
                           inserted = true;
                           continue;
                        }
                        if (StringPredicates.startsWith(line, "#EXT-X-MEDIA:", false) && StringUtils.contains(line, "TYPE=SUBTITLES", false)) {
                           continue;
                        }
                        if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF", false)) {
                           if (StringUtils.contains(line, "SUBTITLES=", false)) {
                              Pattern subsPattern = Pattern.compile("SUBTITLES=\"[^\"]*\"");
                              line = subsPattern.matcher(line).replaceAll("SUBTITLES=\"cbsubs\"");
                           } else {
                              line = line + ",SUBTITLES=\"cbsubs\"";
                           }
                        }
                        withSubs.append(line);
                        withSubs.append('\n');
                     }
                     return this.rewritePlaylist(withSubs.toString(), url);
                  } catch (Throwable e) {
                     Throwable failure = ResultChecks.exceptionOrNull(ResultKt.createFailure(e));
                     if (failure != null) {
                        failure.getMessage();
                     }
                  }
               }
               return this.rewritePlaylist(text, url);
            }
         }
         return errorResponse("Upstream " + code);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   /**
    * Rewrites every URI in the playlist to point at this server, tracking the current AES-128 key
    * and the media sequence line by line, and records the first URI for the subtitle probe.
    */
   public final NanoHTTPD.Response rewritePlaylist(String text, String playlistUrl) throws UnsupportedEncodingException, MalformedURLException {
      URL baseUrl = new URL(playlistUrl);
      // Relative URIs resolve against everything up to and including the last '/' of the playlist
      // URL.
      String basePath = StringUtils.substringBeforeLast(playlistUrl, "/").concat("/");
      SimpleRegex uriPattern = new SimpleRegex("URI=\"([^\"]+)\"");
      boolean isMedia = StringUtils.contains(text, "#EXTINF", false);
      LongHolder seq = new LongHolder();
      // The media sequence starts at #EXT-X-MEDIA-SEQUENCE, or 0 when the tag is missing or
      // unparsable, and goes up by one for each URI line.
      RegexMatch seqMatch = RegexMatcher.find(TextHelpers.matcher("#EXT-X-MEDIA-SEQUENCE:(\\d+)", "compile(...)", text, "matcher(...)"), 0, text);
      String seqText;
      Long parsedSeq;
      long startSeq;
      if (seqMatch != null && (seqText = (String) ((MatchGroupList) seqMatch.groups()).get(1)) != null && (parsedSeq = IntParser.toLongOrNull(seqText)) != null) {
         startSeq = parsedSeq;
      } else {
         startSeq = 0L;
      }
      seq.value = startSeq;
      DialogHolder currentKeyBytes = new DialogHolder();
      DialogHolder currentIv = new DialogHolder();
      DialogHolder currentKeyUrl = new DialogHolder();
      DeliveryFlag seenMethod = new DeliveryFlag();
      RegexMatch keyMatch = RegexMatcher.find(TextHelpers.matcher("#EXT-X-KEY:[^\\n]+", "compile(...)", text, "matcher(...)"), 0, text);
      // A key tag before the first #EXTINF is applied ahead of the loop, so tags such as
      // #EXT-X-MAP that come before it already see the key. The loop applies it again when it
      // reaches that tag, and the key then comes from the cache.
      if (keyMatch != null && keyMatch.matcher.start() < text.indexOf("#EXTINF")) {
         applyKeyLine(isMedia, currentKeyBytes, currentKeyUrl, currentIv, seenMethod, uriPattern, this, baseUrl, basePath, keyMatch.value());
      }
      StringBuilder out = new StringBuilder(text.length() + 256);
      for (String rawLine : (List<String>) StringUtils.lines(text)) {
         String line = StringUtils.trimEnd(rawLine, '\r');
         String keyUrl = (String) currentKeyUrl.value;
         String keyParam;
         // keyParam carries the current key URL to /seg, or stays empty when no key URL is set.
         if (keyUrl == null || (keyParam = TextHelpers.concat("&k=", URLEncoder.encode(keyUrl, "UTF-8"))) == null) {
            keyParam = "";
         }
         if (StringUtils.isBlank(line)) {
            out.append(line);
            out.append('\n');
            continue;
         }
         if (StringPredicates.startsWith(line, "#EXT-X-KEY", false)) {
            applyKeyLine(isMedia, currentKeyBytes, currentKeyUrl, currentIv, seenMethod, uriPattern, this, baseUrl, basePath, line);
            // Keys that the proxy decrypts itself are not passed on to the player.
            if (currentKeyBytes.value == null) {
               out.append(uriPattern.replaceWith(line, new UrlReplacer(baseUrl, basePath)));
               out.append('\n');
            }
            continue;
         }
         if (StringPredicates.startsWith(line, "#", false)) {
            // substring(18) drops the 18-character "#EXT-X-STREAM-INF:" prefix, and a default
            // BANDWIDTH is added for tags that lack one.
            if (StringPredicates.startsWith(line, "#EXT-X-STREAM-INF:", false) && !StringUtils.contains(line, "BANDWIDTH=", true)) {
               String attributes = line.substring(18);
               line = "#EXT-X-STREAM-INF:BANDWIDTH=2000000,".concat(attributes);
            }
            boolean isMapTag = StringPredicates.startsWith(line, "#EXT-X-MAP:", false);
            // URI attributes in tags, such as those of #EXT-X-MAP or #EXT-X-MEDIA, are rewritten
            // with the current key, IV, sequence and key parameter.
            HlsKeyLineBuilder replacement = new HlsKeyLineBuilder(isMapTag, currentKeyBytes, currentIv, seq, keyParam, baseUrl, basePath);
            out.append(uriPattern.replaceWith(line, replacement));
            out.append('\n');
         } else {
            // In a master playlist the variant URIs come through here too, so there the first
            // variant is what gets recorded.
            if (seq.value == startSeq) {
               Object resolved;
               try {
                  resolved = resolveUrl(baseUrl, basePath, line);
               } catch (Throwable e) {
                  resolved = ResultKt.createFailure(e);
               }
               if (resolved instanceof kotlin.Result.Failure) {
                  resolved = null;
               }
               fallbackUrl = (String) resolved;
            }
            if (currentKeyBytes.value != null) {
               String iv = (String) currentIv.value;
               if (iv == null) {
                  // Without an explicit IV, HLS uses the media sequence number.
                  long seqValue = seq.value;
                  RadixCheck.checkRadix(16);
                  // Example: sequence 26 is hex 1a, which padStart then pads on the left to 32
                  // characters.
                  String seqHex = Long.toString(seqValue, 16);
                  iv = StringUtils.padStart(32, seqHex);
               }
               // Encrypted segments get dec=1, the IV and the key URL, which serve hands to
               // decryptSegment.
               String segUrl = StringOps.concat(proxiedSegmentUrl(baseUrl, basePath, line), "&dec=1&iv=", iv, keyParam);
               if (seq.value == startSeq) {
                  firstSegmentUrl = segUrl;
               }
               out.append(segUrl);
               out.append('\n');
            } else {
               String segUrl = proxiedSegmentUrl(baseUrl, basePath, line);
               if (seq.value == startSeq) {
                  firstSegmentUrl = segUrl;
               }
               out.append(segUrl);
               out.append('\n');
            }
            // The sequence counts every URI line, plain or encrypted.
            seq.value += 1L;
         }
      }
      return dlnaTextResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl", out.toString());
   }

   /**
    * Every route answers with a response: errors thrown while handling become 500 replies with the
    * exception message.
    */
   @Override
   public final NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
      String uri = session.getUri();
      // Reads the lower-case header name first and falls back to the capitalised one.
      String lowerRange = (String) session.getHeaders().get("range");
      String rangeHeader = lowerRange == null ? (String) session.getHeaders().get("Range") : lowerRange;
      Object clientIpResult;
      try {
         clientIpResult = (String) session.getHeaders().get("http-client-ip");
         if (clientIpResult == null) {
            clientIpResult = session.getRemoteIpAddress();
         }
      } catch (Throwable e) {
         clientIpResult = ResultKt.createFailure(e);
      }
      String clientIp = (String) (clientIpResult instanceof kotlin.Result.Failure ? null : clientIpResult);
      String userAgent = (String) session.getHeaders().get("user-agent");
      if (userAgent != null) {
         StringUtils.logValue(40, userAgent);
      }
      NanoHTTPD.Response response;
      try {
         // The VTT is served with an X-TIMESTAMP-MAP added, which may cost one probe request the
         // first time.
         if (Intrinsics.areEqual(uri, "/subtitle.vtt")) {
            byte[] vtt = subtitleVtt;
            if (vtt != null) {
               StringUtils.split(new String(vtt, TextCharsets.UTF_8), new String[]{"-->"}, 0, 6).size();
            }
            if (vtt == null) {
               response = errorResponse("No subtitle");
            } else {
               byte[] withMap = this.addWebVttTimestampMap(vtt);
               response = dlnaStreamResponse(NanoHTTPD.Response.Status.OK, "text/vtt; charset=utf-8", new ByteArrayInputStream(withMap),
                     withMap.length);
            }
         } else {
            boolean isExternalAudio = Intrinsics.areEqual(uri, "/external-audio.m3u8");
            // 14400 seconds is used whenever targetDuration is not positive.
            long duration = 14400L;
            if (isExternalAudio) {
               long configured = targetDuration;
               Long positive = configured;
               if (configured <= 0L) {
                  positive = null;
               }
               if (positive != null) {
                  duration = positive;
               }
               String playlist = "#EXTM3U\n";
               playlist = playlist + "#EXT-X-VERSION:3\n";
               playlist = playlist + "#EXT-X-TARGETDURATION:" + duration + "\n";
               playlist = playlist + "#EXT-X-MEDIA-SEQUENCE:0\n";
               playlist = playlist + "#EXT-X-PLAYLIST-TYPE:VOD\n";
               // The whole track is listed as one segment lasting the full duration.
               playlist = playlist + "#EXTINF:" + duration + ".0,\n";
               playlist = playlist + "/external-audio.bin\n";
               playlist = playlist + "#EXT-X-ENDLIST\n";
               response = dlnaTextResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl", playlist);
            } else if (Intrinsics.areEqual(uri, "/external-audio.bin")) {
               String audioRange = (String) session.getHeaders().get("range");
               // This route has no audio source and always answers with an error.
               response = errorResponse("No imported audio");
            } else if (Intrinsics.areEqual(uri, "/subtitle.srt")) {
               byte[] srt = subtitleSrt;
               if (srt != null) {
                  StringUtils.split(new String(srt, TextCharsets.UTF_8), new String[]{"-->"}, 0, 6).size();
               }
               response = srt == null ? errorResponse("No subtitle")
                     : dlnaStreamResponse(NanoHTTPD.Response.Status.OK, "application/x-subrip; charset=utf-8",
                     new ByteArrayInputStream(srt), srt.length);
            } else if (Intrinsics.areEqual(uri, "/subs.m3u8")) {
               long configured = targetDuration;
               Long positive = configured;
               if (configured <= 0L) {
                  positive = null;
               }
               if (positive != null) {
                  duration = positive;
               }
               String playlist = "#EXTM3U\n" + "#EXT-X-VERSION:3\n";
               playlist = playlist + "#EXT-X-TARGETDURATION:" + duration + "\n";
               playlist = playlist + "#EXT-X-MEDIA-SEQUENCE:0\n";
               playlist = playlist + "#EXT-X-PLAYLIST-TYPE:VOD\n";
               playlist = playlist + "#EXTINF:" + duration + ".0,\n";
               playlist = playlist + "/subtitle.vtt\n";
               playlist = playlist + "#EXT-X-ENDLIST\n";
               response = dlnaTextResponse(NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl", playlist);
            } else if (Intrinsics.areEqual(uri, "/variant.m3u8")) {
               // Served without injection, which keeps the wrapper master built by servePlaylist
               // from wrapping again.
               response = this.servePlaylist(this.sourceUrl, false);
            } else if (!Intrinsics.areEqual(uri, "/stream.m3u8") && !Intrinsics.areEqual(uri, "/stream.mp4")) {
               // /seg takes url, iv, dec, k and map, reading each from the multi-value parameters
               // first and from getParms as a fallback.
               if (StringPredicates.startsWith(uri, "/seg", false)) {
                  Map<String, List<String>> parameters = session.getParameters();
                  List<String> urlValues;
                  String url;
                  if (parameters == null || (urlValues = parameters.get("url")) == null
                        || (url = (String) CollectionUtils.firstOrNull(urlValues)) == null) {
                     Map<String, String> parms = session.getParms();
                     if (parms != null) {
                        url = parms.get("url");
                     } else {
                        url = null;
                     }
                     if (url == null) {
                        // Without url there is nothing to fetch, so the request stops here.
                        return errorResponse("Missing url param");
                     }
                  }
                  Map<String, List<String>> ivParameters = session.getParameters();
                  List<String> ivValues;
                  String iv;
                  if (ivParameters == null || (ivValues = ivParameters.get("iv")) == null
                        || (iv = (String) CollectionUtils.firstOrNull(ivValues)) == null) {
                     Map<String, String> parms = session.getParms();
                     if (parms != null) {
                        iv = parms.get("iv");
                     } else {
                        iv = null;
                     }
                  }
                  Map<String, List<String>> decParameters = session.getParameters();
                  List<String> decValues;
                  String dec;
                  if (decParameters == null || (decValues = decParameters.get("dec")) == null
                        || (dec = (String) CollectionUtils.firstOrNull(decValues)) == null) {
                     Map<String, String> parms = session.getParms();
                     if (parms != null) {
                        dec = parms.get("dec");
                     } else {
                        dec = null;
                     }
                  }
                  boolean doDec = Intrinsics.areEqual(dec, "1");
                  Map<String, List<String>> keyParameters = session.getParameters();
                  List<String> keyValues;
                  String key;
                  if (keyParameters == null || (keyValues = keyParameters.get("k")) == null
                        || (key = (String) CollectionUtils.firstOrNull(keyValues)) == null) {
                     Map<String, String> parms = session.getParms();
                     if (parms != null) {
                        key = parms.get("k");
                     } else {
                        key = null;
                     }
                  }
                  Map<String, List<String>> mapParameters = session.getParameters();
                  List<String> mapValues;
                  String map;
                  if (mapParameters == null || (mapValues = mapParameters.get("map")) == null
                        || (map = (String) CollectionUtils.firstOrNull(mapValues)) == null) {
                     Map<String, String> parms = session.getParms();
                     map = parms != null ? parms.get("map") : null;
                  }
                  boolean isInit = Intrinsics.areEqual(map, "1");
                  // url, and k when present, must already be in proxiedUrls, so the server fetches
                  // only addresses it wrote into playlists it served.
                  if (!proxiedUrls.contains(url) || key != null && !proxiedUrls.contains(key)) {
                     return errorResponse("Not found");
                  }
                  // Addresses containing .m3u8 or playlist are nested playlists and are rewritten
                  // again without injection. Otherwise map=1 serves an init segment, dec=1 with an
                  // iv decrypts, and anything else is relayed with the client's Range.
                  response = !StringUtils.contains(url, ".m3u8", false) && !StringUtils.contains(url, "playlist", false)
                        ? isInit ? this.serveInitSegment(url, iv, key) : doDec && iv != null ? this.decryptSegment(url, iv, key) : this.streamDirect(url, rangeHeader)
                        : this.servePlaylist(url, false);
               } else {
                  response = errorResponse("Not found");
               }
            } else {
               // A sourceUrl containing .m3u8, /hls/ or /playlist is treated as HLS with subtitle
               // injection; any other is relayed directly, for both /stream.m3u8 and /stream.mp4.
               response = !StringUtils.contains(this.sourceUrl, ".m3u8", false) && !StringUtils.contains(this.sourceUrl, "/hls/", false)
                     && !StringUtils.contains(this.sourceUrl, "/playlist", false) ? this.streamDirect(this.sourceUrl, rangeHeader) : this.servePlaylist(this.sourceUrl, true);
            }
         }
      } catch (Exception e) {
         Log.e("HlsProxyServer", "Proxy error: " + e.getMessage());
         String message = e.getMessage();
         response = errorResponse(message == null ? "Error" : message);
      }
      return response;
   }

   // Adds an X-TIMESTAMP-MAP header so subtitle cues line up with the first segment's PTS.
   public final byte[] addWebVttTimestampMap(byte[] vttBytes) {
      // Uses the cached firstPts when present; otherwise probes the first segment and caches a PTS
      // it finds.
      Number cachedPts = firstPts;
      Long pts;
      if (cachedPts != null) {
         pts = cachedPts.longValue();
      } else {
         String segment = firstSegmentUrl;
         String probeUrl;
         if (segment != null) {
            // The probe goes through this server's own /seg route, so an encrypted first segment
            // arrives already decrypted.
            probeUrl = MiscHelpers.buildLocalUrl(this.getListeningPort(), "http://127.0.0.1:", segment);
         } else {
            probeUrl = null;
         }
         // With no local path, the upstream fallbackUrl is fetched directly; with neither, no PTS
         // is found and the subtitles go out unchanged.
         if (probeUrl == null && (probeUrl = fallbackUrl) == null) {
            pts = null;
         } else {
            Object result;
            try {
               // Asks for the first 131072 bytes only, which is enough for findPtsInTs to reach
               // the first PES header in typical segments.
               HttpResponse response = HttpClientProvider.client().newCall(this.buildRequest(probeUrl, "bytes=0-131071").newBuilder().build()).execute();
               Throwable failure = null;
               try {
                  ResponseBody body = response.body;
                  byte[] data;
                  if (body != null) {
                     data = body.bytes();
                  } else {
                     data = null;
                  }
                  int code = response.code;
                  if (200 <= code && code < 300 && data != null) {
                     IntSpan packetStarts = RangeUtils.step(RangeUtils.until(0, Math.min(data.length, 1880)), 188);
                     if (!(packetStarts instanceof Collection) || !((Collection) packetStarts).isEmpty()) {
                        Iterator iterator = packetStarts.iterator();
                        int syncCount = 0;
                        while (((IntSpanIterator) iterator).hasMore) {
                           if (data[((IntSpanIterator) iterator).nextInt()] == 71 && ++syncCount < 0) {
                              throw new ArithmeticException("Count overflow has happened.");
                           }
                        }
                     }
                     if (data.length > 8) {
                        ArrayUtils.asList(new String[]{"ftyp", "styp", "moof", "sidx"})
                              .contains(new String(data, 4, 4, TextCharsets.PROBE_CHARSET));
                     }
                     // A segment that holds no video PTS in the fetched bytes gives null, and the
                     // VTT then goes out unchanged.
                     result = findPtsInTs(data);
                     if (result == null) {
                        CollectionUtils.joinToString(ByteChunks.chunked(16, data), " ", null, null, ResponseMapper.FormatHexByte, 30);
                     }
                  } else {
                     StringUtils.takeLast(48, probeUrl);
                     result = null;
                  }
               } catch (Throwable e) {
                  failure = e;
                  throw e;
               } finally {
                  CloseableKt.closeFinally(response, failure);
               }
            } catch (Throwable e) {
               result = ResultKt.createFailure(e);
            }
            pts = (Long) (!(result instanceof kotlin.Result.Failure) ? result : null);
            if (pts != null) {
               firstPts = pts;
            }
         }
      }
      if (pts != null) {
         long ptsVal = pts;
         Charset utf8;
         String originalContent = new String(vttBytes, utf8 = TextCharsets.UTF_8);
         // A file that already has a timestamp map is returned as it is.
         if (StringUtils.contains(originalContent, "X-TIMESTAMP-MAP", false)) {
            return vttBytes;
         }
         String withoutBom = StringUtils.removePrefix(originalContent, "\ufeff");
         // The BOM is removed and an existing WEBVTT header line is dropped, so the new header is
         // not added twice.
         String body = StringPredicates.startsWith(withoutBom, "WEBVTT", false) ? StringUtils.substringAfter(withoutBom, '\n', withoutBom) : withoutBom;
         // Maps local cue time zero to the segment's PTS. Example: a PTS of 900000 ticks means a
         // cue at 00:00:01.000 plays 11 seconds into the stream's timeline.
         String modified = "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:" + ptsVal + ",LOCAL:00:00:00.000\n";
         vttBytes = (modified + body).getBytes(utf8);
      }
      return vttBytes;
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
