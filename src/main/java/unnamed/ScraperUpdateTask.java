/*
 * Coroutine body that checks the server's scraper manifest and, when it has changed, replaces the
 * files under the app's hula directory. It sends the stored ETag as If-None-Match. On a reset flag
 * it wipes the directory; otherwise it decodes each Base64 entry of files, writes them to hula.new
 * and swaps that in for hula, using hula.old as a fallback during the swap. The new ETag is saved
 * only after a reset or a successful swap. TRUE means the directory changed; every error yields
 * FALSE.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ScraperUpdateTask extends ArityLambda implements SuspendFunction2 {
    public final Context context;

    public ScraperUpdateTask(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScraperUpdateTask(this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScraperUpdateTask) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // Mode 0 is MODE_PRIVATE. The code here stores only the etag key in this file.
            SharedPreferences prefs = this.context.getSharedPreferences("scraper_update", 0);
            ApiClient apiClient = ApiClient.instance;
            String manifestUrl = ApiClient.currentHost + "/api/scrapers";
            HttpRequestBuilder builder = new HttpRequestBuilder();
            builder.url(manifestUrl);
            String cachedEtag = prefs.getString("etag", null);
            // With a cached ETag the server can answer 304 when the manifest is unchanged.
            if (cachedEtag != null) {
                builder.header("If-None-Match", cachedEtag);
            }
            HttpRequest requestBuilt = builder.build();
            HttpResponse response = ((NetworkClient) HttpClientHolder.clientLazy.getValue())
                    .newCall(requestBuilt)
                    .execute();
            Context context = this.context;
            // The response is closed on every path, passing along any failure
            Throwable failure = null;
            try {
                // 304 means the cached version is current, so nothing is written and the stored
                // ETag stays.
                if (response.code == 304) {
                    return Boolean.FALSE;
                }
                if (!response.isSuccessful()) {
                    return Boolean.FALSE;
                }
                HttpResponseBody responseBody = response.body;
                String body = responseBody != null ? responseBody.string() : null;
                // A missing body is treated like an empty one, and both end the update with FALSE.
                if (body == null) {
                    body = "";
                }
                if (StringUtils.isEmpty(body)) {
                    return Boolean.FALSE;
                }
                JsonRecord manifest = new JsonRecord(body);
                // With reset true the whole hula directory is deleted and the ETag stored without
                // reading files, so the file list is ignored.
                if (manifest.optBoolean("reset", false)) {
                    Intrinsics.e(context, "ctx");
                    KotlinSerializer.deleteRecursively(new File(context.getFilesDir(), "hula"));
                    String resetEtag = response.headers.get("ETag");
                    if (resetEtag != null) {
                        prefs.edit().putString("etag", resetEtag).apply();
                    }
                    return Boolean.TRUE;
                }
                JsonRecord files = manifest.optJsonObject("files");
                if (files == null) {
                    return Boolean.FALSE;
                }
                // Every entry is checked and decoded into memory before any file is touched, so
                // one bad entry aborts the update with the old directory intact.
                HashMap hashMap = new HashMap();
                Iterator iterator = files.keys();
                while (iterator.hasNext()) {
                    String filename = (String) iterator.next();
                    Intrinsics.b(filename);
                    // Reject names that could point outside the target directory
                    if (StringUtils.contains(filename, "..", false)
                            || StringPredicates.startsWith(filename, "/", false)) {
                        return Boolean.FALSE;
                    }
                    String base64 = files.optString(filename, "");
                    Intrinsics.b(base64);
                    // An empty value aborts the whole update rather than skipping that one file.
                    if (StringUtils.isEmpty(base64)) {
                        base64 = null;
                    }
                    if (base64 == null) {
                        return Boolean.FALSE;
                    }
                    // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException,
                    // which the outer catch turns into FALSE.
                    byte[] decoded = Base64.decode(base64, 0);
                    Intrinsics.d(decoded, "decode(...)");
                    hashMap.put(filename, decoded);
                }
                if (hashMap.isEmpty()) {
                    return Boolean.FALSE;
                }
                Intrinsics.e(context, "ctx");
                File realDir = new File(context.getFilesDir(), "hula");
                File tmpDir = new File(context.getFilesDir(), "hula.new");
                // hula.new is cleared first, so leftovers from an earlier failed run don't end up
                // in the new set.
                KotlinSerializer.deleteRecursively(tmpDir);
                tmpDir.mkdirs();
                Iterator entries = hashMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    String name = (String) entry.getKey();
                    byte[] content = (byte[]) entry.getValue();
                    File out = new File(tmpDir, name);
                    File parent = out.getParentFile();
                    // Names may contain subdirectories; for example, a/b.js needs hula.new/a
                    // created before the write.
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    Intrinsics.e(content, "array");
                    // A write failure closes the stream and propagates, ending the update as
                    // FALSE. hula.new is left behind for the next run to clear.
                    FileOutputStream fs = new FileOutputStream(out);
                    Throwable writeFailure = null;
                    try {
                        fs.write(content);
                    } catch (Throwable th) {
                        writeFailure = th;
                        throw th;
                    } finally {
                        Closeables.closeFinally(fs, writeFailure);
                    }
                }
                // The swap moves hula to hula.old, or deletes hula if that rename fails, then
                // renames hula.new into place.
                File stale = new File(context.getFilesDir(), "hula.old");
                KotlinSerializer.deleteRecursively(stale);
                if (realDir.exists() && !realDir.renameTo(stale)) {
                    KotlinSerializer.deleteRecursively(realDir);
                }
                boolean ok = tmpDir.renameTo(realDir);
                // If the new directory can't be moved in, the old one is restored from hula.old
                // before hula.old is deleted.
                if (!ok && stale.exists()) {
                    stale.renameTo(realDir);
                }
                KotlinSerializer.deleteRecursively(stale);
                if (!ok) {
                    KotlinSerializer.deleteRecursively(tmpDir);
                    return Boolean.FALSE;
                }
                // The ETag is saved only once the new files are in place, so after a failed swap
                // the next request carries the older ETag.
                String version = response.headers.get("ETag");
                if (version != null) {
                    prefs.edit().putString("etag", version).apply();
                }
                hashMap.size();
                return Boolean.TRUE;
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                Closeables.closeFinally(response, failure);
            }
        } catch (Throwable e) {
            // Any thrown failure, including network, JSON and decode errors, ends as FALSE rather
            // than propagating to the caller.
            e.getMessage();
            return Boolean.FALSE;
        }
    }
}
