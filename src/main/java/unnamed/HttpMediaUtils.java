/*
 * Reads media metadata over HTTP range requests. probeStream fetches the first bytes of a URL as
 * text, and when that text passes its playlist check it collects LANGUAGE tags and sums EXTINF
 * durations, following one variant URI when the top level has none. Otherwise it fetches the first
 * 65536 bytes, reads a duration with parseMp4Duration, and may ask for the total length to retry
 * on the last 65536 bytes. Each fetch builds its own client with a 6000 ms setting and turns any
 * thrown failure into null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import java.io.IOException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public abstract class HttpMediaUtils {
    /**
     * Returns null only on the binary path, when the head fetch fails or neither head nor tail
     * yields a duration; the playlist path always returns a MediaInfo2, possibly with a null
     * duration.
     */
    public static MediaInfo2 probeStream(String url) {
        CG.e(url, "url");
        String playlist = fetchRangeText(url);
        String variantUrl = null;
        MediaInfo2 mediaInfo = null;
        if (playlist != null && StringsKt.contains(playlist, "", false)) {
            Set languages = CollectionsKt.toMutableSet(parseLanguages(playlist));
            Double duration = sumExtinfDurations(playlist);
            // The search for a variant URI runs only when the top-level playlist has no EXTINF
            // entries; a media playlist keeps its own sum.
            if (duration == null && StringsKt.contains(playlist, "", false)) {
                List lines = StringsKt.lines(playlist);
                int size = lines.size();
                for (int i = 0; i < size; i++) {
                    if (od0.r((String) lines.get(i), "", false)) {
                        // The URI is the line after the marker line; getOrNull gives null past the
                        // end, which becomes an empty candidate and is skipped.
                        String nextLine = (String) CollectionsKt.getOrNull(lines, i + 1);
                        String candidate;
                        if (nextLine != null) {
                            candidate = StringsKt.trim(nextLine).toString();
                        } else {
                            candidate = null;
                        }
                        if (candidate == null) {
                            candidate = "";
                        }
                        if (!StringsKt.isBlank(candidate) && !od0.r(candidate, "#", false)) {
                            Object resolved;
                            try {
                                // A relative candidate resolves against the playlist URL's
                                // directory, while an absolute one replaces it; a malformed one
                                // lands in the catch.
                                resolved = new URL(new URL(url), candidate).toString();
                            } catch (Throwable th) {
                                resolved = eI0.a(th);
                            }
                            variantUrl = (String) (resolved instanceof kotlin.Result.Failure ? null : resolved);
                            // Breaks after the first non-blank candidate even when resolution
                            // failed, so at most one variant is tried.
                            break;
                        }
                    }
                }
                if (variantUrl != null) {
                    String variantPlaylist = fetchRangeText(variantUrl);
                    if (variantPlaylist != null) {
                        duration = sumExtinfDurations(variantPlaylist);
                        ki.w(parseLanguages(variantPlaylist), languages);
                    }
                }
            }
            return new MediaInfo2(languages, duration);
        }
        byte[] head = fetchRangeBytes(url, "bytes=0-65535");
        if (head != null) {
            Double headDuration = parseMp4Duration(head);
            lu emptySet = lu.k;
            if (headDuration != null) {
                mediaInfo = new MediaInfo2(emptySet, headDuration.doubleValue());
            } else if (indexOfBytes(s6.i(0, head, Math.min(head.length, 64)), new byte[]{}) >= 0) {
                Object lengthResult;
                try {
                    E50 requestBuilder = new E50();
                    requestBuilder.g(url);
                    // A one-byte range, so the total size comes from the response headers rather
                    // than a body.
                    requestBuilder.c("Range", "bytes=0-0");
                    F50 request = requestBuilder.b();
                    CU clientBuilder = HttpClients.create();
                    clientBuilder.a(6000L, TimeUnit.MILLISECONDS);
                    clientBuilder.h = true;
                    v60 response = new DU(clientBuilder).b(request).f();
                    NB headers = response.p;
                    try {
                        String contentRange = headers.d("Content-Range");
                        if (contentRange == null) {
                            contentRange = null;
                        }
                        String total;
                        // Content-Range ends in the total after the last '/', so "bytes
                        // 0-0/1048576" gives "1048576"; if that is absent or nd0.i yields null,
                        // Content-Length is used instead.
                        if (contentRange == null
                                || (total = StringsKt.trim(StringsKt.substringAfterLast(contentRange, '/', contentRange)).toString()) == null
                                || (lengthResult = nd0.i(total)) == null) {
                            String contentLength = headers.d("Content-Length");
                            if (contentLength == null) {
                                contentLength = null;
                            }
                            if (contentLength != null) {
                                Long parsedLength = nd0.i(contentLength);
                                lengthResult = parsedLength;
                                // A Content-Length of 1 is just the size of the one-byte range
                                // answer, so values of 1 or less are dropped.
                                if (parsedLength == null || parsedLength.longValue() <= 1L) {
                                    lengthResult = null;
                                }
                            } else {
                                lengthResult = null;
                            }
                        }
                    } catch (Throwable th) {
                        eK0.b(response, th);
                        throw th;
                    }
                    eK0.b(response, null);
                } catch (Throwable th) {
                    lengthResult = eI0.a(th);
                }
                Long totalLength = (Long) (lengthResult instanceof kotlin.Result.Failure ? null : lengthResult);
                if (totalLength != null) {
                    long length = totalLength;
                    // Files of 65536 bytes or less were already fully covered by the head fetch;
                    // for a length of 1000000 the range is bytes=934464-999999, the last 65536
                    // bytes.
                    if (length > 65536L) {
                        byte[] tail = fetchRangeBytes(url, "bytes=" + (length - 65536L) + "-" + (length - 1L));
                        if (tail != null) {
                            Double tailDuration = parseMp4Duration(tail);
                            if (tailDuration != null) {
                                mediaInfo = new MediaInfo2(emptySet, tailDuration.doubleValue());
                            }
                        }
                    }
                }
            }
        }
        return mediaInfo;
    }

    public static String hashUrl(LE url) throws NoSuchAlgorithmException {
        CG.e(url, "url");
        Pd companion = Pd.n;
        return LG0.E(url.i).b("").d();
    }

    /**
     * Naive search returning the first start of pattern in data, or -1, including when pattern is
     * longer than data. For data {1,2,3,4} and pattern {3,4}, lastStart is 2, and starts 0 and 1
     * fail before 2 matches.
     */
    public static int indexOfBytes(byte[] data, byte[] pattern) {
        int lastStart = data.length - pattern.length;
        if (lastStart < 0) {
            return -1;
        }
        int start = 0;
        while (true) {
            int patternLength = pattern.length;
            boolean matched = true;
            for (int offset = 0; offset < patternLength; offset++) {
                if (data[start + offset] != pattern[offset]) {
                    // A mismatch at the last possible start ends the search; otherwise the next
                    // start is tried.
                    if (start == lastStart) {
                        return -1;
                    }
                    start++;
                    matched = false;
                    break;
                }
            }
            if (matched) {
                return start;
            }
        }
    }

    /**
     * Adds up the numbers captured from every "#EXTINF:" entry after Lambdas.TO_DOUBLE, so 10.0
     * and 5.5 give 15.5. It returns null rather than 0 when nothing matched, which is what lets
     * probeStream look for a variant playlist.
     */
    public static Double sumExtinfDurations(String playlist) {
        List list = p90.n(p90.l(EnumHelper.findAll("#EXTINF:\\s*([0-9.]+)", playlist), Lambdas.TO_DOUBLE));
        if (list.isEmpty()) {
            return null;
        }
        double total = 0.0d;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            total += ((Number) it.next()).doubleValue();
        }
        return Double.valueOf(total);
    }

    /**
     * Captures the 2-to-5 character tag of LANGUAGE="..." on #EXT-X-MEDIA lines, each passed
     * through languageSequence.b. No match returns lu.k, one match kJ0.c(first), and several a
     * LinkedHashSet that drops repeats and keeps first-seen order.
     */
    public static Set parseLanguages(String playlist) {
        cl0 languageSequence = p90.k(EnumHelper.findAll("#EXT-X-MEDIA:[^\\n]*LANGUAGE=\"([A-Za-z-]{2,5})\"", playlist), Lambdas.LANGUAGE_TAG);
        Iterator it = languageSequence.a.iterator();
        if (!it.hasNext()) {
            return lu.k;
        }
        Object next = it.next();
        wz transform = languageSequence.b;
        Object first = transform.invoke(next);
        if (!it.hasNext()) {
            return kJ0.c(first);
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.add(first);
        while (it.hasNext()) {
            linkedHashSet.add(transform.invoke(it.next()));
        }
        return linkedHashSet;
    }

    /**
     * Takes a long from source.e() and the remainder from E(Long.MAX_VALUE). A negative value, one
     * above Integer.MAX_VALUE, or any trailing text raises IOException, so 12 followed by "abc"
     * reports "12abc". NumberFormatException becomes IOException too, and rethrow lets these
     * checked exceptions escape undeclared.
     */
    public static int readStrictInt(o30 source) {
        try {
            try {
                long value = source.e();
                String rest = source.E(Long.MAX_VALUE);
                if (value < 0L || value > 2147483647L || rest.length() > 0) {
                    throw new IOException("expected an int but was \"" + value + rest + '\"');
                }
                return (int) value;
            } catch (NumberFormatException e) {
                throw new IOException(e.getMessage());
            }
        } catch (Throwable th) {
            throw HttpMediaUtils.rethrow(th);
        }
    }

    /**
     * Sends the given Range and returns the body bytes only when f() holds or n equals 206, the
     * HTTP Partial Content code; a missing body, any other case, or a thrown failure gives null.
     */
    public static byte[] fetchRangeBytes(String url, String range) {
        Object result;
        try {
            E50 requestBuilder = new E50();
            requestBuilder.g(url);
            requestBuilder.c("Range", range);
            F50 request = requestBuilder.b();
            CU clientBuilder = HttpClients.create();
            clientBuilder.a(6000L, TimeUnit.MILLISECONDS);
            clientBuilder.h = true;
            v60 response = new DU(clientBuilder).b(request).f();
            try {
                if (response.f() || response.n == 206) {
                    x60 body = response.q;
                    result = body != null ? body.e() : null;
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                // eK0.b receives the response on both paths, with the throwable when one occurred,
                // before the error reaches the outer catch.
                eK0.b(response, th);
                throw th;
            }
            eK0.b(response, null);
        } catch (Throwable th) {
            result = eI0.a(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            return null;
        }
        return (byte[]) result;
    }

    /**
     * Finds the marker with indexOfBytes and reads fields at fixed offsets from its start, all
     * big-endian: the version byte at +4; for version 1 a 32-bit timescale at +24 and a 64-bit
     * duration at +28; otherwise a 32-bit timescale at +16 and duration at +20. Any read past the
     * end yields null.
     */
    public static Double parseMp4Duration(byte[] data) {
        Long duration;
        Long timescale;
        int boxOffset = indexOfBytes(data, new byte[]{});
        if (boxOffset < 0) {
            return null;
        }
        int versionOffset = boxOffset + 4;
        Byte version = (versionOffset < 0 || versionOffset >= data.length) ? null : Byte.valueOf(data[versionOffset]);
        if (version == null) {
            return null;
        }
        if ((version.byteValue() & 255) == 1) {
            timescale = readUInt32At(boxOffset + 24, data);
            if (timescale == null) {
                return null;
            }
            int durationOffset = boxOffset + 28;
            if (durationOffset < 0 || durationOffset + 8 > data.length) {
                duration = null;
            } else {
                long value = 0;
                for (int i = 0; i < 8; i++) {
                    // Each step shifts left one byte and ORs in the next byte masked to 0-255, so
                    // the sign bits of negative bytes never leak in.
                    value = (value << 8) | (data[durationOffset + i] & 0xffL);
                }
                duration = Long.valueOf(value);
            }
            if (duration == null) {
                return null;
            }
        } else {
            timescale = readUInt32At(boxOffset + 16, data);
            if (timescale == null) {
                return null;
            }
            duration = readUInt32At(boxOffset + 20, data);
            if (duration == null) {
                return null;
            }
        }
        long timescaleValue = timescale.longValue();
        long durationValue = duration.longValue();
        // Both fields must be positive and the quotient below 86400 seconds, one day; duration
        // 90000 at timescale 1000 gives 90.0.
        if (timescaleValue > 0 && durationValue > 0) {
            double seconds = (double) durationValue / timescaleValue;
            if (seconds > 0.0d && seconds < 86400.0d) {
                return Double.valueOf(seconds);
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }

    /**
     * Unsigned big-endian 32-bit read held in a long, so values above Integer.MAX_VALUE stay
     * positive; bytes 00 00 03 E8 give 1000, and an offset leaving fewer than 4 bytes gives null.
     */
    public static Long readUInt32At(int offset, byte[] data) {
        if (offset < 0 || offset + 4 > data.length) {
            return null;
        }
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (data[offset + i] & 0xffL);
        }
        return Long.valueOf(value);
    }

    /**
     * Same request flow as fetchRangeBytes with a fixed range, returning the body through t() as a
     * String.
     */
    public static String fetchRangeText(String url) {
        Object result;
        try {
            E50 requestBuilder = new E50();
            requestBuilder.g(url);
            requestBuilder.c("Range", "bytes=0-65536");
            F50 request = requestBuilder.b();
            CU clientBuilder = HttpClients.create();
            clientBuilder.a(6000L, TimeUnit.MILLISECONDS);
            clientBuilder.h = true;
            v60 response = new DU(clientBuilder).b(request).f();
            try {
                if (response.f() || response.n == 206) {
                    x60 body = response.q;
                    result = body != null ? body.t() : null;
                } else {
                    result = null;
                }
            } catch (Throwable th) {
                eK0.b(response, th);
                throw th;
            }
            eK0.b(response, null);
        } catch (Throwable th) {
            result = eI0.a(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            return null;
        }
        return (String) result;
    }

    /**
     * Collects the comma-separated values of every header whose e(i) equals "Vary" ignoring case,
     * each trimmed, into a case-insensitive TreeSet, so "Accept-Encoding, accept-encoding" yields
     * one entry; lu.k is returned when no Vary header exists.
     */
    public static Set parseVaryHeaders(NB headers) {
        int size = headers.size();
        Set<String> treeSet = null;
        for (int i = 0; i < size; i++) {
            if ("Vary".equalsIgnoreCase(headers.e(i))) {
                String headerValue = headers.h(i);
                if (treeSet == null) {
                    Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
                    CG.d(comparator, "CASE_INSENSITIVE_ORDER");
                    treeSet = new TreeSet<>(comparator);
                }
                for (String field : (List<String>) StringsKt.split(headerValue, new char[]{','}, false, 0)) {
                    treeSet.add(StringsKt.trim(field).toString());
                }
            }
        }
        if (treeSet == null) {
            return lu.k;
        }
        return treeSet;
    }
}
