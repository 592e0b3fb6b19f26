package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.net.URLEncoder
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import java.util.concurrent.TimeUnit

object ApiClient {
    // whether the fallback host answered last time; together with lastFailureTime it throttles retries
    @Volatile @JvmField var hostsReachable: Boolean? = null
    @Volatile @JvmField var lastFailureTime = 0L
    /**
     * 30 * 60 * 1000 = 1,800,000 ms; the L suffix keeps the arithmetic in Long.
     */
    private const val REACHABILITY_RETRY_MS = 30 * 60 * 1000L

    @JvmField
    val hosts: List<String> = System.getProperty("valvanix.api.hosts")?.split(",") ?: listOf(
        "https://api-host.example/api/admin-YOUR_ADMIN_KEY/service",
        "https://api-host.example/api/admin-YOUR_ADMIN_KEY/service"
    )

    /**
     * This holds the host that last succeeded. It is volatile because calls run on IO threads.
     */
    @Volatile
    @JvmField
    var currentHost: String = hosts[0]

    @JvmField
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .addInterceptor(RequestInterceptor(1))
        .build()

    @JvmField
    val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun <T> fetch(path: String, token: String?, parse: (String) -> T): Result<T> = tryAllHosts { host ->
        val builder = Request.Builder().url("$host/$path")
        // A null token sends no Authorization header.
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        httpClient.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw parseError(response.code, text)
            }
            parse(text)
        }
    }

    // builds the error from the response body's "error" field, or from the status code
    @JvmStatic
    fun parseError(code: Int, body: String): ApiError {
        // A body that is not JSON or has no "error" string falls back to a message chosen by
        // status code.
        val message: String = runCatching { JsonBody(body).getString("error") as String }.getOrElse {
            when {
                code == 401 -> "Incorrect username or password"
                code == 403 -> "Access denied"
                code == 404 -> "Service temporarily unavailable. Please try again."
                code == 429 -> "Too many requests. Please wait a moment."
                code in 500..599 -> "Server error. Please try again later."
                else -> "Something went wrong. Please try again."
            }
        }
        // This records separately whether the server supplied its own message.
        val hasErrorField = runCatching { JsonBody(body).map.containsKey("error") }.getOrDefault(false)
        return ApiError(message, code, hasErrorField)
    }

    // pairs whose second value is blank are left out
    @JvmStatic
    fun jsonOf(vararg pairs: Pair<String, String>): JsonBody {
        val json = JsonBody()
        for (pair in pairs) {
            if (!pair.second.isBlank()) {
                json.put(pair.second, pair.first)
            }
        }
        return json
    }

    @JvmStatic
    fun <T> send(path: String, token: String?, body: JsonBody, parse: (String) -> T): Result<T> = tryAllHosts { host ->
        val builder = Request.Builder()
            .url("$host/$path")
            .post(body.toString().toRequestBody(jsonMediaType))
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        httpClient.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw parseError(response.code, text)
            }
            parse(text)
        }
    }

    /**
     * The parser ignores the body, so success here means only a 2xx status.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun postJson(token: String, body: JsonBody): Result<Any?> =
        withContext(Dispatchers.IO, SyncSettingsCoroutine(token, UG(body.toString()), null) as suspend CoroutineScope.() -> Result<Any?>)

    @JvmName("postWithFlag")
    suspend fun postWithFlag(url: String, key: String, detailed: Boolean, context: String): Result<Boolean> = withContext(Dispatchers.IO) {
        // Boolean.toString is never blank, so "detailed" is always sent.
        send(url, key, jsonOf("detailed" to detailed.toString(), "context" to context)) { true }
    }

    /**
     * execute() blocks, so every call is moved onto the IO dispatcher.
     */
    suspend fun fetchByKey(key: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch("api/$key/data", null) { JsonBody(it) }
    }

    suspend fun fetchOne(path: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch("api/$path", null) { JsonBody(it) }
    }

    suspend fun fetchItem(code: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        // The code is URL-encoded so characters like '&' or '=' cannot break the query string.
        fetch("api/bundles/redeem-code?code=${URLEncoder.encode(code, "UTF-8")}", null) { JsonBody(it) }
    }

    suspend fun postWithId(id: Long, url: String, token: String, name: String, enabled: Boolean): Result<Boolean> = withContext(Dispatchers.IO) {
        send(url, token, jsonOf("id" to id.toString(), "name" to name, "enabled" to enabled.toString())) { true }
    }

    suspend fun fetchLinked(token: String, password: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        send("api/auth/delete-account", token, jsonOf("password" to password)) { JsonBody(it) }
    }

    suspend fun fetchPage(url: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch(url, null) { JsonBody(it) }
    }

    suspend fun fetchWithParams(token: String, progress: Map<String, Long>): Result<Unit> = withContext(Dispatchers.IO) {
        send("api/sync/progress", token, JsonBody().put(JsonObject(JSONObject(progress)), "items")) { }
    }

    suspend fun fetchDetail(url: String): Result<String> = withContext(Dispatchers.IO) {
        fetch(url, null) { JsonBody(it).getString("readme") as String }
    }

    suspend fun fetchNoArgs(): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch("hero-sliders", null) { JsonBody(it) }
    }

    suspend fun fetchThree(email: String, password: String, deviceId: String): Result<AuthResult> = withContext(Dispatchers.IO) {
        send("api/auth/login", null, jsonOf("email" to email, "password" to password, "device_id" to deviceId)) { ResponseMapper.ParseAuthResult.invoke(JsonBody(it)) as AuthResult }
    }

    suspend fun fetchTriple(url: String, ctx: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch(url, ctx) { JsonBody(it) }
    }

    suspend fun fetchSecond(url: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch(url, null) { JsonBody(it) }
    }

    suspend fun fetchPair(token: String, avatar: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        send("api/auth/avatar", token, jsonOf("avatar" to avatar)) { JsonBody(it) }
    }

    suspend fun fetchBatch(url: String, content: List<String>): Result<JsonBody> = withContext(Dispatchers.IO) {
        // An empty list joins to "", which jsonOf drops, so no "ids" field is sent.
        send(url, null, jsonOf("ids" to content.joinToString(","))) { JsonBody(it) }
    }

    suspend fun fetchRecord(url: String): Result<JsonBody> = withContext(Dispatchers.IO) {
        fetch(url, null) { JsonBody(it) }
    }

    suspend fun submit(data: RequestData, url: String, force: Boolean): Result<Boolean> = withContext(Dispatchers.IO) {
        send(url, null, jsonOf("data" to data.toString(), "force" to force.toString())) { true }
    }

    suspend fun fetchWithCallback(url: String, content: List<String>): Result<JsonBody> = withContext(Dispatchers.IO) {
        send(url, null, jsonOf("ids" to content.joinToString(","))) { JsonBody(it) }
    }

    suspend fun postFormData(url: String, name: String, description: String): Result<Boolean> = withContext(Dispatchers.IO) {
        send(url, null, jsonOf("full_name" to name, "message" to description)) { true }
    }

    suspend fun postForm(url: String, name: String, email: String): Result<Boolean> = withContext(Dispatchers.IO) {
        send(url, null, jsonOf("code" to name, "email" to email)) { true }
    }

    suspend fun fetchList(url: String, content: List<String>): Result<JsonBody> = withContext(Dispatchers.IO) {
        send(url, null, jsonOf("ids" to content.joinToString(","))) { JsonBody(it) }
    }

    @JvmStatic
    fun <R> tryAllHosts(block: (host: String) -> R): Result<R> {
        var lastError: Throwable? = null

        // phase 1: try default hosts
        for (host in hosts) {
            val result = runCatching { block(host) }
            if (result.isSuccess) {
                currentHost = host
                return result
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // client errors are final and are not retried on other hosts
                if (error is ApiError && error.code in listOf(400, 401, 403, 409, 422, 429)) {
                    return Result.failure(error)
                }
                lastError = error
            }
        }

        // skip the fallback host for a while after it failed
        if (hostsReachable == false && SystemClock.elapsedRealtime() - lastFailureTime <= REACHABILITY_RETRY_MS) {
            // After a failed fallback, it is skipped for 1,800,000 ms. elapsedRealtime is
            // monotonic, so changing the wall clock does not shorten the wait.
            return Result.failure(lastError ?: Exception("All hosts failed"))
        }

        // phase 2: try the fallback host
        val backupUrl = System.getProperty("valvanix.api.fallback", "https://fallback-host.example")
        // hostsReachable starts as null, so the fallback is always tried on the first full
        // failure.
        val result = runCatching { block(backupUrl) }
        if (result.isSuccess) {
            currentHost = backupUrl
            hostsReachable = true
            return result
        }
        hostsReachable = false
        lastFailureTime = SystemClock.elapsedRealtime()
        // An error from the default hosts is reported in preference to the fallback's own error.
        return Result.failure(lastError ?: result.exceptionOrNull() ?: Exception("All hosts failed"))
    }

    // Java callers reach the object as ApiClient.instance.
    @JvmField
    val instance: ApiClient = this

    /** Base URL of the host that answered last (used for the TMDB proxy). */
    @JvmStatic
    val host: String get() = currentHost

    @JvmStatic
    fun toApiError(code: Int, body: String): ApiError = parseError(code, body)

    // The JSON objects of the Java callers (their own JSON types) are sent as their text.
    private fun bodyText(body: Any?): String = body?.toString() ?: "{}"

    private fun jsonValue(item: Any?): Any? = when (item) {
        is HistoryEntry -> item.toJson()
        is CacheEntry -> JsonBody().put(item.id, "tmdb_id").put(item.type, "media_type").put(item.title, "title")
            .put(item.posterPath ?: "", "poster").put(item.year, "year").put(item.vote, "vote").put(item.addedAt, "added_at")
        is JsonBody, is String, is Number, is Boolean, null -> item
        is Map<*, *> -> JsonBody().also { json -> item.forEach { (k, v) -> json.put(jsonValue(v), k.toString()) } }
        else -> item.toString()
    }

    /**
     * POSTs body to path on every host in turn (then the fallback), with the token as Bearer
     * header, and maps the answer's JSON with mapper. Blocking: callers run it on an IO thread.
     */
    @JvmStatic
    @JvmName("postWithFallback")
    fun <T> postWithFallback(path: String, token: String?, body: Any?, mapper: (JsonBody) -> T): Result<T> = tryAllHosts { host ->
        val builder = Request.Builder()
            .url("$host/${path.removePrefix("/")}")
            .post(bodyText(body).toRequestBody(jsonMediaType))
        if (token != null) {
            builder.header("Authorization", "Bearer $token")
        }
        httpClient.newCall(builder.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw parseError(response.code, text)
            }
            mapper(JsonBody(text.ifBlank { "{}" }))
        }
    }

    @JvmStatic
    @JvmName("postJsonWithFallback")
    fun <T> postJsonWithFallback(path: String, token: String?, body: Any?, mapper: (JsonBody) -> T): Result<T> =
        postWithFallback(path, token, body, mapper)

    /** Uploads the user's list; the answer is the server's copy. */
    suspend fun fetchItems(token: String, items: List<Any?>): Result<JsonBody> = withContext(Dispatchers.IO) {
        send("api/sync/mylist", token, JsonBody().put(JsonArray(items.map { jsonValue(it) }), "items")) { JsonBody(it) }
    }

    /**
     * New notifications after lastId plus the library/config versions. Gives up after 20 s so a
     * worker run never hangs on a dead host.
     */
    suspend fun fetchWithTimeout(lastId: Long, token: String?, deviceId: String, platform: String, isVip: Boolean): Result<LibraryVersions> =
        withContext(Dispatchers.IO) {
            runCatching {
                withTimeout(20_000L) {
                    runInterruptible {
                        val query = "since=$lastId&device_id=${URLEncoder.encode(deviceId, "UTF-8")}" +
                            "&platform=${URLEncoder.encode(platform, "UTF-8")}&vip=${if (isVip) 1 else 0}"
                        fetch("api/notifications?$query", token) { LibraryVersions.fromJson(JsonBody(it)) }
                    }
                }
            }.getOrElse { Result.failure(it) }
        }

    /** Adds (or, with remove, deletes) one history entry on the server. */
    suspend fun updateHistoryEntry(entry: HistoryEntry, token: String, remove: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        send("api/history/entry", token, entry.toJson().put(remove, "removed")) { }
    }

    suspend fun changePassword(token: String, oldPassword: String, newPassword: String): Result<Unit> = withContext(Dispatchers.IO) {
        send("api/auth/change-password", token, JsonBody().put(oldPassword, "oldPassword").put(newPassword, "newPassword")) { }
    }

    /** Sets the account's avatar; null removes it (sent as JSON null). */
    suspend fun setAvatarUrl(token: String, avatarUrl: String?): Result<Unit> = withContext(Dispatchers.IO) {
        send("api/auth/avatar", token, JsonBody().put(avatarUrl ?: JSONObject.NULL, "avatar")) { }
    }

    /** Renames the account; the answer's token (the session goes on with it) is returned. */
    suspend fun fetchSecond(token: String, username: String): Result<String> = withContext(Dispatchers.IO) {
        send("api/auth/username", token, jsonOf("username" to username)) { JsonBody(it).getString("token") }
    }

    /** Blocking: the caller is already on an IO thread. true when the server took the payload. */
    fun sendAnalytics(payload: Any): Boolean =
        postWithFallback("api/analytics", null, payload) { true }.getOrDefault(false)

    /** GET path with params as query string. */
    suspend fun apiCallSuspend(path: String, params: Map<String, String>): Result<Any?> = withContext(Dispatchers.IO) {
        val query = params.entries.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
        }
        val target = path.removePrefix("/") + if (query.isEmpty()) "" else "?$query"
        fetch(target, null) { JsonBody(it) }
    }

    /** POST body to path. */
    suspend fun apiResponseSuspend(path: String, body: Any): Result<Any?> = withContext(Dispatchers.IO) {
        postWithFallback(path, null, body) { it }
    }

    /** Uploads the whole watch history (WatchProgressSync); the server keeps this copy. */
    @JvmName("uploadHistory")
    suspend fun fetchBatch(token: String, entries: List<HistoryEntry>): Result<Unit> = withContext(Dispatchers.IO) {
        send("api/sync/history", token, JsonBody().put(JsonArray(entries.map { jsonValue(it) }), "items")) { }
    }

    /** Uploads the Favourites list (WatchProgressSync); the answer is the server's copy. */
    @JvmName("uploadFavourites")
    suspend fun fetchList(token: String, items: List<CacheEntry>): Result<JsonBody> = withContext(Dispatchers.IO) {
        send("api/sync/favorites", token, JsonBody().put(JsonArray(items.map { jsonValue(it) }), "items")) { JsonBody(it) }
    }

    /** The server's resume points and watch progress ({item_key, position_ms} items), for WatchProgressSync's full sync. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPositions(token: String): Result<List<CacheKeyPair>> = withContext(Dispatchers.IO) {
        fetch("api/sync/progress", token) { ResponseMapper.ParsePlaybackPositions.invoke(JsonBody(it)) as List<CacheKeyPair> }
    }
}
