package unnamed

/** One server notification (/api/notifications). */
data class NotificationItem(val id: Long, val title: String, val body: String, val imageUrl: String)

/** New notifications plus the server's library and config versions (0 when not sent). */
data class LibraryVersions(val items: List<NotificationItem>, val libraryVersion: Long, val configVersion: Long) {
    companion object {
        @JvmStatic
        fun fromJson(json: JsonBody): LibraryVersions = LibraryVersions(
            json.getObjects("notifications").map {
                NotificationItem(it.getLong("id"), it.getString("title"), it.getString("body"), it.optString("image_url", "") ?: "")
            },
            json.optLong("lib_ver", 0L),
            json.optLong("cfg_ver", 0L),
        )
    }
}
