/*
 * Coroutine body that gets a list of entries for one file, first by reading the cache by file key
 * and part position. If that read fails or comes back empty, it fetches again by an id that it
 * looks up from the source id in a shared map, which it builds lazily. Errors in either step are
 * caught and become an empty list.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;
import unnamed.results.Result;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CachedLookupTask extends ArityLambda implements SuspendFunction2 {
    public Object receiver;
    public final String fileKey;
    public final int partCount;
    public final int partIndex;
    public final Context context;
    public final int sourceId;
    public final long fileLength;
    public final String fileName;

    public CachedLookupTask(String fileKey, int partCount, int partIndex, Context context, int sourceId, long fileLength, String fileName, Continuation continuation) {
        super(2, continuation);
        this.fileKey = fileKey;
        this.partCount = partCount;
        this.partIndex = partIndex;
        this.context = context;
        this.sourceId = sourceId;
        this.fileLength = fileLength;
        this.fileName = fileName;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long length = this.fileLength;
        String name = this.fileName;
        CachedLookupTask cachedLookupTask = new CachedLookupTask(this.fileKey, this.partCount, this.partIndex, this.context, this.sourceId, length, name, continuation);
        cachedLookupTask.receiver = obj;
        return cachedLookupTask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once on the fresh instance, with Unit as the resume value.
        return ((CachedLookupTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Falls back to a lookup through the source id when the first query yields nothing.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.b(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
        String key = this.fileKey;
        int count = this.partCount;
        int index = this.partIndex;
        Object cached;
        try {
            cached = AppUtils.readCachedEntries(count, index, key);
        } catch (Throwable th) {
            cached = ResultKt.a(th);
        }
        if (Result.a(cached) != null) {
            cached = EmptyList.k;
        }
        // A non-empty cache hit is returned directly and skips the id lookup.
        boolean hasEntries = !((List) cached).isEmpty();
        Integer id = null;
        List list = hasEntries ? (List) cached : null;
        if (list != null) {
            return list;
        }
        Context context = this.context;
        int source = this.sourceId;
        int parts = this.partCount;
        int part = this.partIndex;
        long length = this.fileLength;
        Object result;
        try {
            AppUtils appUtils = AppUtils.INSTANCE;
            // A source id of zero or below skips the map, which leaves id null and the result
            // empty.
            if (source > 0) {
                // The check is repeated under the AppUtils lock so that concurrent tasks build the
                // shared map only once. A null build result is tried again on the next call.
                if (AppUtils.idMap == null) {
                    synchronized (appUtils) {
                        if (AppUtils.idMap == null) {
                            AppUtils.idMap = AppUtils.buildIdMap(context);
                        }
                    }
                }
                Map map = AppUtils.idMap;
                if (map != null) {
                    id = (Integer) map.get(source);
                }
            }
            if (id == null) {
                return EmptyList.k;
            }
            // If the file has more than one part, -1 is passed instead of the part index. For
            // example, partCount 3 with partIndex 2 passes -1, and partCount 1 with partIndex 0
            // passes 0.
            result = AppUtils.fetchEntries(length, id, parts > 1 ? -1 : part);
        } catch (Throwable th2) {
            result = ResultKt.a(th2);
        }
        Throwable error = Result.a(result);
        if (error != null) {
            error.getMessage();
            result = EmptyList.k;
        }
        return result;
    }
}
