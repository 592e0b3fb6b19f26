package unnamed

/** The signed-in account as the backend describes it (/api/auth/me). createdAt is as sent. */
data class UserProfile(
    val id: Int,
    val username: String,
    val vip: Boolean,
    val createdAt: Long,
    val avatar: String?,
) {
    companion object {
        // Only vip == 1 counts as VIP; a blank avatar reads as none.
        @JvmStatic
        fun fromJson(json: JsonBody): UserProfile = UserProfile(
            json.getInt("id"),
            json.getString("username"),
            json.optInt("vip", 0) == 1,
            json.getLong("created_at"),
            json.optString("avatar", null)?.takeIf { it.isNotBlank() && it != "null" },
        )
    }
}
