/*
 * Keeps the app's remote configuration in the "remote_config_cache" shared preferences and in a
 * process-wide cached AppConfig. On first use, getConfig builds the AppConfig from preferences via
 * loadFromPrefs and pushes its TMDB key into TmdbContentFetcher. saveToPrefs writes the fields
 * back under the same keys that loadFromPrefs reads, and launchFetch starts a FetchConfigJob on a
 * shared scope. Lists are stored as comma-joined strings, except server descriptions, which are
 * read back by a JSON-array parser.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RemoteConfigCache
{
    /**
     * Volatile so that a value set by getConfig on one thread is seen by other threads; null means
     * not yet loaded.
     */
    public static volatile AppConfig cachedConfig = null;
    public static volatile long cacheTimestamp = 0L;
    /**
     * One scope shared by every launchFetch call.
     */
    public static final ql scope = QK0.a(DK0.c(WJ0.a(), Fr.b));

    /**
     * Overwrites TmdbContentFetcher.apiKey only when StringsKt.isBlank returns false for the config's key;
     * otherwise the previous key stays.
     */
    public static void applyTmdbKey(AppConfig config)
    {
        if (!StringsKt.isBlank(config.tmdbApiKey)) {
            TmdbContentFetcher instance = TmdbContentFetcher.INSTANCE;
            String key = config.tmdbApiKey;
            CG.e(key, "<set-?>");
            TmdbContentFetcher.apiKey = key;
        }
    }

    public static void launchFetch(Context ctx, BooleanCallback onDone)
    {
        CG.e(ctx, "ctx");
        FetchConfigJob job = new FetchConfigJob(onDone, ctx, null);
        // The job carries onDone and ctx and is handed to BJ.o together with the shared scope.
        BJ.o(scope, null, job, 3);
    }

    /**
     * Rebuilds an AppConfig from preferences. Missing string keys become "". Missing lock_enabled,
     * alert_translatable and welcome_translatable default to true, vast_skip_ms defaults to 5000,
     * and the other numbers and flags default to 0 or false.
     */
    public static AppConfig loadFromPrefs(Context ctx)
    {
        // Opened through the application context so the same preferences file is used whichever
        // ctx is passed; mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences("remote_config_cache", 0);
        boolean lockEnabled = prefs.getBoolean("lock_enabled", true);
        int lockGen = prefs.getInt("lock_generation", 0);
        String hashStr = prefs.getString("lock_pass_hashes", "");
        CG.b(hashStr);
        // Splitting an empty string yields one empty part, which the length filter drops, so no
        // stored hashes gives an empty list; "a,,b" gives [a, b].
        Iterable hashParts = StringsKt.split(hashStr, new String[] { "," }, false, 0);
        ArrayList hashList = new ArrayList();
        for (Object part : hashParts) {
            if (((String) part).length() > 0) {
                hashList.add(part);
            }
        }
        int minVer = prefs.getInt("min_version_code", 0);
        String minVerMsg = prefs.getString("force_update_message", "");
        // getString is declared nullable, so each string read is turned into "" when null, keeping
        // AppConfig's string fields non-null.
        if (minVerMsg == null) {
            minVerMsg = "";
        }
        String updateUrl = prefs.getString("force_update_url", "");
        String forceUpdateUrl = updateUrl != null ? updateUrl : "";
        boolean vastOn = prefs.getBoolean("vast_enabled", false);
        String vastTag = prefs.getString("vast_tag_url", "");
        if (vastTag == null) {
            vastTag = "";
        }
        long skip = prefs.getLong("vast_skip_ms", 5000);
        String maintMsg = prefs.getString("maintenance_message", "");
        if (maintMsg == null) {
            maintMsg = "";
        }
        String alertMsg = prefs.getString("alert_message", "");
        if (alertMsg == null) {
            alertMsg = "";
        }
        String alertTitle = prefs.getString("alert_title", "");
        if (alertTitle == null) {
            alertTitle = "";
        }
        boolean welcomeOn = prefs.getBoolean("welcome_enabled", false);
        String welcomeTitle = prefs.getString("welcome_title", "");
        if (welcomeTitle == null) {
            welcomeTitle = "";
        }
        String welcomeMsg = prefs.getString("welcome_message", "");
        if (welcomeMsg == null) {
            welcomeMsg = "";
        }
        boolean alertTranslatable = prefs.getBoolean("alert_translatable", true);
        String alertBtnText = prefs.getString("alert_btn_text", "");
        if (alertBtnText == null) {
            alertBtnText = "";
        }
        String alertBtnUrl = prefs.getString("alert_btn_url", "");
        if (alertBtnUrl == null) {
            alertBtnUrl = "";
        }
        String alertBtn2Text = prefs.getString("alert_btn2_text", "");
        if (alertBtn2Text == null) {
            alertBtn2Text = "";
        }
        String alertBtn2Url = prefs.getString("alert_btn2_url", "");
        if (alertBtn2Url == null) {
            alertBtn2Url = "";
        }
        boolean welcomeTranslatable = prefs.getBoolean("welcome_translatable", true);
        String welcomeBtnText = prefs.getString("welcome_btn_text", "");
        if (welcomeBtnText == null) {
            welcomeBtnText = "";
        }
        String welcomeBtnUrl = prefs.getString("welcome_btn_url", "");
        if (welcomeBtnUrl == null) {
            welcomeBtnUrl = "";
        }
        String welcomeBtn2Text = prefs.getString("welcome_btn2_text", "");
        if (welcomeBtn2Text == null) {
            welcomeBtn2Text = "";
        }
        String welcomeBtn2Url = prefs.getString("welcome_btn2_url", "");
        if (welcomeBtn2Url == null) {
            welcomeBtn2Url = "";
        }

        // Parses the cached JSON array of server descriptions; any failure yields an empty list.
        Object ret;
        try {
            // A missing value falls back to "[]", an empty array.
            String descriptionsJson = prefs.getString("server_descriptions", "[]");
            if (descriptionsJson == null) {
                descriptionsJson = "[]";
            }
            VG parserConfig = new VG(0);
            YG tokener = new YG(descriptionsJson, parserConfig);
            ArrayList elements = new ArrayList();
            // atStart is true when tokener.e is '\0'; only then, and only with parserConfig.e set,
            // is text after the closing ']' rejected.
            boolean atStart = tokener.e == '\0';
            // Text that does not open with '[' throws here, and the catch below turns that into
            // the fallback list.
            if (tokener.c() != '[') {
                throw tokener.f("A JSONArray text must start with '['");
            }
            char next = tokener.c();
            if (next == '\0') {
                throw tokener.f("Expected a ',' or ']'");
            }
            // Each check that tests parserConfig.e throws only when that flag is set; without it
            // the same input is accepted and parsing simply stops.
            if (next == ',' && parserConfig.e) {
                throw tokener.f("Array content starts with a ','");
            }
            if (next != ']') {
                tokener.a();
                while (true) {
                    // A comma where an element is expected stores UG.c instead of a parsed value;
                    // the mapping below turns it into an empty string.
                    if (tokener.c() == ',') {
                        tokener.a();
                        elements.add(UG.c);
                    }
                    else {
                        tokener.a();
                        elements.add(tokener.e());
                    }
                    char separator = tokener.c();
                    if (separator == '\0') {
                        throw tokener.f("Expected a ',' or ']'");
                    }
                    if (separator != ',') {
                        if (separator != ']') {
                            throw tokener.f("Expected a ',' or ']'");
                        }
                        if (atStart && parserConfig.e && tokener.c() != '\0') {
                            throw tokener.f("Strict mode error: Unparsed characters found at end of input text");
                        }
                        break;
                    }
                    char following = tokener.c();
                    if (following == '\0') {
                        throw tokener.f("Expected a ',' or ']'");
                    }
                    // After a comma, a ']' or a second ',' throws when parserConfig.e is set;
                    // otherwise it ends the array.
                    if (following == ']') {
                        if (parserConfig.e) {
                            throw tokener.f("Strict mode error: Expected another array element");
                        }
                        break;
                    }
                    if (following == ',') {
                        if (parserConfig.e) {
                            throw tokener.f("Strict mode error: Expected a valid array element");
                        }
                        break;
                    }
                    tokener.a();
                }
            }
            else if (atStart && parserConfig.e && tokener.c() != '\0') {
                throw tokener.f("Strict mode error: Unparsed characters found at end of input text");
            }
            rG indices = QH0.n(0, elements.size());
            ArrayList descriptions = new ArrayList(gi.t(indices, 10));
            ret = descriptions;
            Iterator it = indices.iterator();
            while (((sG) it).m) {
                int index = ((sG) it).a();
                Object element;
                if (index >= 0 && index < elements.size()) {
                    element = elements.get(index);
                }
                else {
                    element = null;
                }
                // Turning placeholder slots into "" keeps positions, so description i stays at
                // index i of the stored array.
                descriptions.add(UG.c.equals(element) ? "" : element.toString());
            }
        }
        catch (Throwable error) {
            // The catch covers every Throwable, including the parser errors thrown above, so a
            // list that was only partly filled is replaced rather than returned.
            ret = eI0.a(error);
        }
        hu emptyList = hu.k;
        // A Result.Failure selects hu.k; otherwise ret is the descriptions list built above.
        List descList = (List)(ret instanceof kotlin.Result.Failure ? emptyList : ret);
        String orderRaw = prefs.getString("server_order", "");
        CG.b(orderRaw);
        // Server order uses the same comma split and empty-part filter as the lock hashes.
        Iterable orderParts = StringsKt.split(orderRaw, new String[] { "," }, false, 0);
        ArrayList<String> serverOrderList = new ArrayList<>();
        for (Object part : orderParts) {
            if (((String) part).length() > 0) {
                serverOrderList.add((String) part);
            }
        }
        String discordUrl = prefs.getString("social_discord_url", "");
        if (discordUrl == null) {
            discordUrl = "";
        }
        String socialTelegramUrl = prefs.getString("social_telegram_url", "");
        if (socialTelegramUrl == null) {
            socialTelegramUrl = "";
        }
        String tmdbKey = prefs.getString("tmdb_api_key", "");
        if (tmdbKey == null) {
            tmdbKey = "";
        }
        // Argument order must match the AppConfig constructor; here tmdbKey comes before the two
        // social URLs, even though it is read after them.
        return new AppConfig(lockEnabled, lockGen, hashList, minVer, minVerMsg, forceUpdateUrl, vastOn, vastTag, skip, maintMsg, alertMsg, alertTitle, welcomeOn, welcomeTitle, welcomeMsg, alertTranslatable, alertBtnText, alertBtnUrl, alertBtn2Text, alertBtn2Url, welcomeTranslatable, welcomeBtnText, welcomeBtnUrl, welcomeBtn2Text, welcomeBtn2Url, descList, serverOrderList, tmdbKey, discordUrl, socialTelegramUrl);
    }

    /**
     * Reads preferences and applies the TMDB key only while cachedConfig is null. After that it
     * returns the cached object as is, so saveToPrefs alone does not change what this returns.
     */
    public static AppConfig getConfig(Context ctx)
    {
        CG.e(ctx, "ctx");
        AppConfig cached = cachedConfig;
        if (cached == null) {
            cached = loadFromPrefs(ctx);
            cachedConfig = cached;
            applyTmdbKey(cached);
        }
        return cached;
    }

    public static void saveToPrefs(Context ctx, AppConfig config)
    {
        // Writes under the keys loadFromPrefs reads. Lists are joined with "," and a limit of -1,
        // so nothing is truncated; hashes [x, y] become "x,y". apply() commits the edit in the
        // background.
        ctx.getApplicationContext().getSharedPreferences("remote_config_cache", 0).edit()
                .putBoolean("lock_enabled", config.lockEnabled)
                .putInt("lock_generation", config.lockGeneration)
                .putString("lock_pass_hashes", CollectionsKt.joinToString(config.lockPassHashes, ",", "", "", -1, "...", null))
                .putInt("min_version_code", config.minVersionCode)
                .putString("force_update_message", config.forceUpdateMessage)
                .putString("force_update_url", config.forceUpdateUrl)
                .putBoolean("vast_enabled", config.vastEnabled)
                .putString("vast_tag_url", config.vastTagUrl)
                .putLong("vast_skip_ms", config.vastSkipMs)
                .putString("maintenance_message", config.maintenanceMessage)
                .putString("alert_message", config.alertMessage)
                .putString("alert_title", config.alertTitle)
                .putBoolean("welcome_enabled", config.welcomeEnabled)
                .putString("welcome_title", config.welcomeTitle)
                .putString("welcome_message", config.welcomeMessage)
                .putBoolean("alert_translatable", config.alertTranslatable)
                .putString("alert_btn_text", config.alertBtnText)
                .putString("alert_btn_url", config.alertBtnUrl)
                .putString("alert_btn2_text", config.alertBtn2Text)
                .putString("alert_btn2_url", config.alertBtn2Url)
                .putBoolean("welcome_translatable", config.welcomeTranslatable)
                .putString("welcome_btn_text", config.welcomeBtnText)
                .putString("welcome_btn_url", config.welcomeBtnUrl)
                .putString("welcome_btn2_text", config.welcomeBtn2Text)
                .putString("welcome_btn2_url", config.welcomeBtn2Url)
                .putString("server_descriptions", new SG(config.serverDescriptions).toString())
                .putString("server_order", CollectionsKt.joinToString(config.serverOrder, ",", "", "", -1, "...", null))
                .putString("social_discord_url", config.socialDiscordUrl)
                .putString("social_telegram_url", config.socialTelegramUrl)
                .putString("tmdb_api_key", config.tmdbApiKey)
                .apply();
    }

}
