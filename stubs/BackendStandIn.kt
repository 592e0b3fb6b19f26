package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the app's backend (ApiClient's hosts api-host.example and fallback-host.example),
 * serving the paths ApiClient calls from the data set in stubs/backend-data.json (read relative to
 * the project root). State lives in memory: what is saved is read back, until stop.
 *
 * Start: BackendStandIn.start() (or run main) on 127.0.0.1 with an OS-chosen port, then point the
 * app at it with -Dvalvanix.api.hosts=<baseUrl> and -Dvalvanix.api.fallback=<baseUrl> (and the update
 * download with -Dvalvanix.downloads.url=<baseUrl>).
 *
 * Paths (Bearer token where marked *):
 *   POST /api/auth/login {email,password} -> {token,userId}; wrong password 401
 *   POST /api/auth/register {email,password} -> {token,userId}; taken email 409
 *   GET  /api/auth/me *, GET /api/{token}/data -> profile {id,username,vip,created_at,avatar,token}
 *   POST /api/auth/change-password * {oldPassword,newPassword}; wrong old password 403
 *   POST /api/auth/avatar * {avatar}; POST /api/auth/recovery-code * -> {recoveryCode}
 *   POST /api/auth/username * {username} -> {token}; POST /api/auth/delete-account * {password}; wrong password 403
 *   POST /api/auth/reset-password {username,recoveryCode,newPassword}; wrong code 403 (register also answers recoveryCode)
 *   POST /api/sync/history, /api/sync/favorites * {items}; POST /api/sync/progress * {items: {key: ms}}
 *   GET  /api/history * -> {items} newest first; POST /api/history/entry * {tmdb_id,media_type,...,removed}
 *   GET/POST /api/sync/mylist * {items}; GET/POST /api/sync/settings * {data}
 *   GET  /api/notifications?since=N -> {notifications (id > N), lib_ver, cfg_ver}; the device fields sent
 *        (device_id, platform, vip, token) are kept in [devices]
 *   GET  /api/sync/progress * -> {items: [{item_key, position_ms}]}
 *   GET  /api/scrapers -> {files: {name: base64 content}} from the data's "scrapers" (name -> text),
 *        with an ETag; If-None-Match with that ETag answers 304
 *   GET  /api/config; POST /api/analytics
 *   GET  /download/app.apk -> the update APK (a placeholder zip), for downloads.example
 *   GET  /api/subtitles?id=TMDB[&season&episode] -> {subtitles: [{url, language, rating, title}]} from the
 *        data's "subtitles" (by id; an episode's by id:sNeM), each url a /subs/ file of this server
 *   GET  /subs/NAME.srt -> the data's "subtitle_files" NAME as text
 *   POST /api/translate?lang=L {ids: comma-joined URL-encoded lines} -> {line: translation}: each word the
 *        data's "glossary" L knows is replaced, the rest kept; an unknown language 404, a line over 500
 *        characters 400
 *   GET  /translate_a/single?tl=L&q=TEXT (the gtx endpoint, -Dvalvanix.translate.url) -> [[[translation, TEXT]], null, "auto"]
 * Unknown or missing token: 401. Unknown path: 404. Errors are {"error": message}.
 * While [refusing] is set (only a test sets it), every request is answered 503.
 */
class BackendStandIn private constructor(private val data: JSONObject, port: Int = 0) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val analytics: MutableList<JSONObject> = CopyOnWriteArrayList()
    val devices: MutableList<JSONObject> = CopyOnWriteArrayList()

    @Volatile
    var refusing = false

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** The config that GET /api/config serves (the server operator's settings: a test may change them). */
    val config: JSONObject get() = data.getJSONObject("config")

    init {
        // The update APK the force-update screen downloads (downloads.example, -Dvalvanix.downloads.url).
        server.createContext("/download/app.apk") { exchange ->
            val bytes = updateApk()
            exchange.responseHeaders.add("Content-Type", "application/vnd.android.package-archive")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/subs/") { exchange ->
            val name = exchange.requestURI.path.removePrefix("/subs/").removeSuffix(".srt")
            val text = synchronized(data) { data.optJSONObject("subtitle_files")?.optString(name, null) }
            val bytes = text?.toByteArray() ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/x-subrip; charset=utf-8")
            exchange.sendResponseHeaders(if (text == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/translate_a/single") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val q = query["q"] ?: ""
            val out = synchronized(data) { glossary(query["tl"] ?: "") }?.let { translate(q, it) }
            val bytes = (if (out == null) "[]" else JSONArray().put(JSONArray().put(JSONArray().put(out).put(q))).put(JSONObject.NULL).put("auto").toString()).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (out == null) 400 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/") { exchange ->
            if (refusing) return@createContext exchange.sendResponseHeaders(503, -1).also { exchange.close() }
            if (exchange.requestURI.path.endsWith("/api/scrapers")) return@createContext scrapers(exchange)
            val (code, body) = try {
                synchronized(data) { route(exchange) }
            } catch (e: Exception) {
                400 to error(e.message ?: "Bad request")
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun stop() = server.stop(0)

    /** GET /api/scrapers: the scraper files, base64-encoded, under an ETag. */
    private fun scrapers(exchange: HttpExchange) {
        val files = JSONObject()
        val texts = synchronized(data) { data.optJSONObject("scrapers") ?: JSONObject() }
        for (name in texts.keys()) files.put(name, Base64.getEncoder().encodeToString(texts.getString(name).toByteArray()))
        val etag = "\"" + Integer.toHexString(files.toString().hashCode()) + "\""
        val bytes = JSONObject().put("files", files).toString().toByteArray()
        exchange.responseHeaders.add("ETag", etag)
        if (exchange.requestHeaders.getFirst("If-None-Match") == etag) {
            exchange.sendResponseHeaders(304, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    /** A placeholder APK: a zip whose one entry says what it is (the stand-in has no real build). */
    private fun updateApk(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("README.txt"))
            zip.write("Update placeholder served by the backend stand-in, version ${data.optLong("cfg_ver")}\n".toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    private fun error(message: String) = JSONObject().put("error", message)

    private fun glossary(language: String): JSONObject? = data.optJSONObject("glossary")?.optJSONObject(language)

    /** Each word of [text] that [words] knows (lower case) in its translation; the rest as it is. */
    private fun translate(text: String, words: JSONObject): String =
        Regex("\\p{L}+").replace(text) { m -> words.optString(m.value.lowercase(), m.value) }

    private val users: JSONArray get() = data.getJSONArray("users")

    private fun userWhere(test: (JSONObject) -> Boolean): JSONObject? =
        (0 until users.length()).map { users.getJSONObject(it) }.firstOrNull(test)

    private fun profile(user: JSONObject) = JSONObject()
        .put("id", user.getInt("id"))
        .put("username", user.getString("username"))
        .put("vip", user.optInt("vip", 0))
        .put("created_at", user.getLong("created_at"))
        .put("avatar", user.opt("avatar") ?: JSONObject.NULL)
        .put("token", user.getString("token"))

    private fun userList(kind: String, user: JSONObject): JSONArray {
        val all = data.optJSONObject(kind) ?: JSONObject().also { data.put(kind, it) }
        val id = user.getInt("id").toString()
        return all.optJSONArray(id) ?: JSONArray().also { all.put(id, it) }
    }

    private fun route(exchange: HttpExchange): Pair<Int, JSONObject> {
        val method = exchange.requestMethod
        // A host may carry a prefix before the API paths (".../service/api/..."); only the API part counts.
        val rawPath = exchange.requestURI.path
        val path = rawPath.substring(rawPath.indexOf("/api/").coerceAtLeast(0))
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JSONObject() else JSONObject(text)
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val user = token?.let { t -> userWhere { it.getString("token") == t } }

        when {
            method == "POST" && path == "/api/auth/login" -> {
                val found = userWhere { it.getString("email").equals(body.optString("email"), true) }
                if (found == null || found.getString("password") != body.optString("password")) {
                    return 401 to error("Incorrect email or password")
                }
                return 200 to JSONObject().put("token", found.getString("token")).put("userId", found.getInt("id"))
            }
            method == "POST" && path == "/api/auth/register" -> {
                val email = body.optString("email")
                val password = body.optString("password")
                if (email.isBlank() || password.length < 6) return 422 to error("Email and a password of 6+ characters are required")
                if (userWhere { it.getString("email").equals(email, true) } != null) return 409 to error("Email already registered")
                val id = (0 until users.length()).maxOf { users.getJSONObject(it).getInt("id") } + 1
                val created = JSONObject().put("id", id).put("email", email).put("username", email.substringBefore("@"))
                    .put("password", password).put("token", "tok-" + UUID.randomUUID()).put("vip", 0)
                    .put("created_at", System.currentTimeMillis() / 1000L).put("avatar", JSONObject.NULL).put("settings", "{}")
                    .put("recovery_code", UUID.randomUUID().toString().replace("-", "").take(12).uppercase())
                users.put(created)
                return 200 to JSONObject().put("token", created.getString("token")).put("userId", id).put("recoveryCode", created.getString("recovery_code"))
            }
            method == "GET" && path == "/api/notifications" -> {
                devices.add(JSONObject().put("device_id", query["device_id"]).put("platform", query["platform"])
                    .put("vip", query["vip"]).put("token", token ?: JSONObject.NULL))
                val since = query["since"]?.toLongOrNull() ?: 0L
                val all = data.getJSONArray("notifications")
                val fresh = JSONArray()
                for (i in 0 until all.length()) if (all.getJSONObject(i).getLong("id") > since) fresh.put(all.getJSONObject(i))
                return 200 to JSONObject().put("notifications", fresh).put("lib_ver", data.optLong("lib_ver"))
                    .put("cfg_ver", data.optLong("cfg_ver"))
            }
            method == "POST" && path == "/api/auth/reset-password" -> {
                val found = userWhere { it.getString("username") == body.optString("username") }
                if (found == null || found.optString("recovery_code").isEmpty() || found.optString("recovery_code") != body.optString("recoveryCode")) {
                    return 403 to error("Username or recovery code is incorrect")
                }
                if (body.optString("newPassword").length < 6) return 422 to error("The new password is too short")
                found.put("password", body.getString("newPassword"))
                return 200 to JSONObject().put("ok", true)
            }
            method == "GET" && path == "/api/config" -> return 200 to data.getJSONObject("config")
            method == "GET" && path == "/api/subtitles" -> {
                val episode = if (query["season"] != null && query["episode"] != null) ":s${query["season"]}e${query["episode"]}" else ""
                val found = data.optJSONObject("subtitles")?.optJSONArray((query["id"] ?: "") + episode) ?: JSONArray()
                val list = JSONArray()
                for (i in 0 until found.length()) {
                    val entry = found.getJSONObject(i)
                    list.put(JSONObject().put("url", "$baseUrl/subs/${entry.getString("file")}.srt").put("language", entry.getString("language"))
                        .put("rating", entry.optDouble("rating", 0.0)).put("title", entry.optString("title")))
                }
                return 200 to JSONObject().put("subtitles", list)
            }
            method == "POST" && path == "/api/translate" -> {
                val words = glossary(query["lang"] ?: "") ?: return 404 to error("No translation into ${query["lang"]}")
                val result = JSONObject()
                for (line in body.optString("ids").split(",").filter { it.isNotEmpty() }) {
                    val plain = URLDecoder.decode(line, "UTF-8")
                    if (plain.length > 500) return 400 to error("Line too long")
                    result.put(line, translate(plain, words))
                }
                return 200 to result
            }
            method == "POST" && path == "/api/analytics" -> {
                analytics.add(body)
                return 200 to JSONObject().put("ok", true).put("received", analytics.size)
            }
            // GET /api/update -> the newest release {available, versionCode, versionName, apkUrl, notes}
            method == "GET" && path == "/api/update" -> return 200 to data.getJSONObject("update")
            method == "GET" && path.matches(Regex("/api/[^/]+/data")) -> {
                val key = path.removePrefix("/api/").removeSuffix("/data")
                val owner = userWhere { it.getString("token") == key } ?: return 401 to error("Session expired")
                return 200 to profile(owner)
            }
        }

        if (!path.startsWith("/api/auth/") && !path.startsWith("/api/history") && !path.startsWith("/api/sync/")) {
            return 404 to error("Not found")
        }
        if (user == null) return 401 to error("Session expired")

        return when {
            method == "GET" && path == "/api/auth/me" -> 200 to profile(user)
            method == "POST" && path == "/api/auth/change-password" -> {
                if (user.getString("password") != body.optString("oldPassword")) return 403 to error("Current password is incorrect")
                if (body.optString("newPassword").length < 6) return 422 to error("The new password is too short")
                user.put("password", body.getString("newPassword"))
                200 to JSONObject().put("ok", true)
            }
            method == "POST" && path == "/api/auth/avatar" -> {
                user.put("avatar", body.opt("avatar") ?: JSONObject.NULL)
                200 to profile(user)
            }
            method == "POST" && path == "/api/auth/recovery-code" -> {
                val code = UUID.randomUUID().toString().replace("-", "").take(12).uppercase()
                user.put("recovery_code", code)
                200 to JSONObject().put("recoveryCode", code)
            }
            method == "POST" && path == "/api/auth/username" -> {
                val name = body.optString("username").trim()
                if (name.isEmpty()) return 422 to error("Enter a username")
                if (userWhere { it.getString("username").equals(name, true) && it !== user } != null) return 409 to error("Username already taken")
                user.put("username", name)
                200 to JSONObject().put("token", user.getString("token"))
            }
            method == "POST" && path == "/api/auth/delete-account" -> {
                if (user.getString("password") != body.optString("password")) return 403 to error("Password is incorrect")
                for (i in users.length() - 1 downTo 0) if (users.getJSONObject(i) === user) users.remove(i)
                200 to JSONObject().put("ok", true)
            }
            method == "POST" && (path == "/api/sync/history" || path == "/api/sync/favorites") -> {
                userList(path.substringAfterLast("/"), user)
                data.getJSONObject(path.substringAfterLast("/")).put(user.getInt("id").toString(), body.optJSONArray("items") ?: JSONArray())
                200 to JSONObject().put("items", userList(path.substringAfterLast("/"), user))
            }
            method == "GET" && path == "/api/sync/progress" -> {
                val progress = user.optJSONObject("progress") ?: JSONObject()
                200 to JSONObject().put("items", JSONArray(progress.keys().asSequence().map {
                    JSONObject().put("item_key", it).put("position_ms", progress.getLong(it))
                }.toList()))
            }
            method == "POST" && path == "/api/sync/progress" -> {
                val progress = user.optJSONObject("progress") ?: JSONObject().also { user.put("progress", it) }
                val items = body.optJSONObject("items") ?: JSONObject()
                for (key in items.keys()) progress.put(key, items.getLong(key))
                200 to JSONObject().put("items", progress)
            }
            method == "GET" && path == "/api/history" -> {
                val items = userList("history", user)
                val sorted = (0 until items.length()).map { items.getJSONObject(it) }.sortedByDescending { it.getLong("watched_at") }
                200 to JSONObject().put("items", JSONArray(sorted))
            }
            method == "POST" && path == "/api/history/entry" -> {
                val items = userList("history", user)
                val id = body.getInt("tmdb_id")
                val type = body.getString("media_type")
                for (i in items.length() - 1 downTo 0) {
                    val e = items.getJSONObject(i)
                    if (e.getInt("tmdb_id") == id && e.getString("media_type") == type) items.remove(i)
                }
                if (!body.optBoolean("removed", false)) {
                    body.remove("removed")
                    items.put(body)
                }
                200 to JSONObject().put("count", items.length())
            }
            path == "/api/sync/mylist" -> {
                if (method == "POST") {
                    val all = data.getJSONObject("mylist")
                    all.put(user.getInt("id").toString(), body.optJSONArray("items") ?: JSONArray())
                }
                200 to JSONObject().put("items", userList("mylist", user))
            }
            path == "/api/sync/settings" -> {
                if (method == "POST") user.put("settings", body.optString("data", "{}"))
                200 to JSONObject().put("data", user.optString("settings", "{}"))
            }
            else -> 404 to error("Not found")
        }
    }

    companion object {
        const val DATA_FILE = "stubs/backend-data.json"

        /** Starts a fresh stand-in with the shipped data set. */
        @JvmStatic
        fun start(): BackendStandIn = start(0)

        /** The same on [port] (0: any free port), e.g. to bring a stopped stand-in back where it was. */
        @JvmStatic
        fun start(port: Int): BackendStandIn {
            val data = JSONObject(File(DATA_FILE).readText())
            return BackendStandIn(data, port).also { it.server.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start()
            println("Backend stand-in at ${standIn.baseUrl}")
            println("-Dvalvanix.api.hosts=${standIn.baseUrl} -Dvalvanix.api.fallback=${standIn.baseUrl}")
        }
    }
}
