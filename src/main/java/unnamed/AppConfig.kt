package unnamed

/**
 * The app's remote config (GET /api/config, cached by RemoteConfigCache in "remote_config_cache"):
 * app lock, forced update, VAST ad, maintenance/alert/welcome dialogs, server descriptions and
 * order, TMDB key and social links. The constructor order is the one RemoteConfigCache uses.
 */
class AppConfig(
    @JvmField val lockEnabled: Boolean,
    @JvmField val lockGeneration: Int,
    @JvmField val lockPassHashes: List<String>,
    @JvmField val minVersionCode: Int,
    @JvmField val forceUpdateMessage: String,
    @JvmField val forceUpdateUrl: String,
    @JvmField val vastEnabled: Boolean,
    @JvmField val vastTagUrl: String,
    @JvmField val vastSkipMs: Long,
    @JvmField val maintenanceMessage: String,
    @JvmField val alertMessage: String,
    @JvmField val alertTitle: String,
    @JvmField val welcomeEnabled: Boolean,
    @JvmField val welcomeTitle: String,
    @JvmField val welcomeMessage: String,
    @JvmField val alertTranslatable: Boolean,
    @JvmField val alertBtnText: String,
    @JvmField val alertBtnUrl: String,
    @JvmField val alertBtn2Text: String,
    @JvmField val alertBtn2Url: String,
    @JvmField val welcomeTranslatable: Boolean,
    @JvmField val welcomeBtnText: String,
    @JvmField val welcomeBtnUrl: String,
    @JvmField val welcomeBtn2Text: String,
    @JvmField val welcomeBtn2Url: String,
    @JvmField val serverDescriptions: List<String>,
    @JvmField val serverOrder: List<String>,
    @JvmField val tmdbApiKey: String,
    @JvmField val socialDiscordUrl: String,
    @JvmField val socialTelegramUrl: String,
) {
    // Where the forced update is downloaded from.
    @JvmField val downloadUrl: String = forceUpdateUrl

    // The first-launch dialog is the welcome dialog.
    val translate: Boolean get() = welcomeTranslatable
    val dialogTitle: String get() = welcomeTitle
    val dialogMessage: String get() = welcomeMessage
    val okButtonText: String get() = welcomeBtnText
    val okButtonAction: String get() = welcomeBtnUrl
    val secondButtonText: String get() = welcomeBtn2Text
    val secondButtonAction: String get() = welcomeBtn2Url
}
