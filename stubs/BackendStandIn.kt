package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * Stand-in for the app's backend (ApiClient's hosts api-host.example and fallback-host.example),
 * serving the paths ApiClient calls from the data set in stubs/backend-data.json (read relative to
 * the project root). State lives in memory: what is saved is read back, until stop.
 *
 * Start: BackendStandIn.start() (or run main) on 127.0.0.1 with an OS-chosen port, then point the
 * app at it with -Dvalvanix.api.hosts=<baseUrl> and -Dvalvanix.api.fallback=<baseUrl>.
 *
 * Paths (Bearer token where marked *):
 *   POST /api/auth/login {email,password} -> {token,userId}; wrong password 401
 *   POST /api/auth/register {email,password} -> {token,userId}; taken email 409
 *   GET  /api/auth/me *, GET /api/{token}/data -> profile {id,username,vip,created_at,avatar,token}
 *   POST /api/auth/change-password * {oldPassword,newPassword}; wrong old password 403
 *   POST /api/auth/avatar * {avatar}; POST /api/auth/recovery-code * -> {recoveryCode}
 *   GET  /api/history * -> {items} newest first; POST /api/history/entry * {tmdb_id,media_type,...,removed}
 *   GET/POST /api/sync/mylist * {items}; GET/POST /api/sync/settings * {data}
 *   GET  /api/notifications?since=N -> {notifications (id > N), lib_ver, cfg_ver}
 *   GET  /api/config; POST /api/analytics
 * Unknown or missing token: 401. Unknown path: 404. Errors are {"error": message}.
 */
class BackendStandIn private constructor(private val data: JSONObject) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val analytics = mutableListOf<JSONObject>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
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

    private fun error(message: String) = JSONObject().put("error", message)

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
                users.put(created)
                return 200 to JSONObject().put("token", created.getString("token")).put("userId", id)
            }
            method == "GET" && path == "/api/notifications" -> {
                val since = query["since"]?.toLongOrNull() ?: 0L
                val all = data.getJSONArray("notifications")
                val fresh = JSONArray()
                for (i in 0 until all.length()) if (all.getJSONObject(i).getLong("id") > since) fresh.put(all.getJSONObject(i))
                return 200 to JSONObject().put("notifications", fresh).put("lib_ver", data.optLong("lib_ver"))
                    .put("cfg_ver", data.optLong("cfg_ver"))
            }
            method == "GET" && path == "/api/config" -> return 200 to data.getJSONObject("config")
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
        fun start(): BackendStandIn {
            val data = JSONObject(File(DATA_FILE).readText())
            return BackendStandIn(data).also { it.server.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start()
            println("Backend stand-in at ${standIn.baseUrl}")
            println("-Dvalvanix.api.hosts=${standIn.baseUrl} -Dvalvanix.api.fallback=${standIn.baseUrl}")
        }
    }
}
