/*
 * Reads and writes app settings and session state in SharedPreferences, mostly through static
 * methods. Auth fields go through getSecurePrefs, which builds the encrypted store once and caches
 * it in encryptedPrefs. Every other value goes through getPrefs on the application context: device
 * id, per-item resume positions, watch progress, episode flags, last season and episode, subtitle
 * and poster settings, and layout generation. Every write here uses apply(), so changes are queued
 * asynchronously and no success result comes back. Per-item keys are a fixed prefix plus an id,
 * such as resume_ or wprog_ followed by the content id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Plain values live in "valvanix_prefs". Auth values live in the encrypted "valvanix_secure_prefs",
 * except the rejection counter, which is plain.
 */
public final class AppPreferences {
    /**
     * Needed only for getAuthUsername, the single instance method; all other members are static.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();
    /**
     * Written only inside the synchronized getSecurePrefs, so the encrypted store is created at
     * most once per process.
     */
    public static volatile SharedPreferences encryptedPrefs;

    // Lazily creates the encrypted preferences used for auth data
    public static synchronized SharedPreferences getSecurePrefs(Context ctx) {
        try {
            SharedPreferences secureSharedPreferences = encryptedPrefs;
            if (secureSharedPreferences != null) {
                return secureSharedPreferences;
            }
            // The key alias is fixed, so later runs resolve the same Keystore key and can still
            // decrypt values written earlier.
            MasterKey masterKeyBuild = new MasterKey.Builder(ctx, "_androidx_security_master_key_").setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            Intrinsics.checkNotNullExpressionValue(masterKeyBuild, "build(...)");
            SharedPreferences secureSharedPreferences3 = EncryptedSharedPreferences.create(ctx.getApplicationContext(), "valvanix_secure_prefs", masterKeyBuild, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            Intrinsics.checkNotNullExpressionValue(secureSharedPreferences3, "create(...)");
            encryptedPrefs = secureSharedPreferences3;
            return secureSharedPreferences3;
        } catch (Throwable throwable) {
            // Any failure from key or store creation, checked or not, reaches the caller as the
            // original throwable without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    public static String getAuthToken(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return getSecurePrefs(ctx).getString("auth_token", null);
    }

    public final String getAuthUsername(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return getSecurePrefs(ctx).getString("auth_username", null);
    }

    public static boolean isAuthVip(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return getSecurePrefs(ctx).getBoolean("auth_vip", false);
    }

    /**
     * Writes only token, username and id; VIP, avatar and creation time have their own setters, so
     * values from an earlier login stay until clearAuth removes them.
     */
    public static void saveAuth(Context ctx, String token, String username, int userId) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(username, "username");
        getSecurePrefs(ctx).edit().putString("auth_token", token).putString("auth_username", username).putInt("auth_user_id", userId).apply();
    }

    public static void clearAuth(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // The rejection counter is in the plain store, so it is removed there; the two stores are
        // edited by two separate apply() calls.
        getPrefs(ctx).edit().remove("auth_rejections").apply();
        getSecurePrefs(ctx).edit().remove("auth_token").remove("auth_username").remove("auth_user_id").remove("auth_vip").remove("auth_avatar").remove("auth_created_at").apply();
    }

    public static int incrementAuthRejections(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Missing counts read as 0, so the first rejection after clearAuth returns 1, the next 2.
        int i = getPrefs(ctx).getInt("auth_rejections", 0) + 1;
        getPrefs(ctx).edit().putInt("auth_rejections", i).apply();
        return i;
    }

    public static void setAuthVip(Context ctx, boolean isVip) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        getSecurePrefs(ctx).edit().putBoolean("auth_vip", isVip).apply();
    }

    public static void setAuthAvatar(Context ctx, String avatar) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        getSecurePrefs(ctx).edit().putString("auth_avatar", avatar).apply();
    }

    public static void setAuthCreatedAt(Context ctx, long timestamp) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        getSecurePrefs(ctx).edit().putLong("auth_created_at", timestamp).apply();
    }

    public static SharedPreferences getPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("valvanix_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    // Same as getPrefs, under the name some callers use.
    public static SharedPreferences prefs(Context context) {
        return getPrefs(context);
    }

    public static String getOrCreateDeviceId(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        SharedPreferences prefs = getPrefs(context);
        String string = prefs.getString("device_id", null);
        // A new UUID is made only when the stored id is missing or blank; after that the same id
        // is returned as long as the key stays.
        if (string == null || StringUtils.isBlank(string)) {
            string = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", string).apply();
        }
        return string;
    }

    public static long getResumePosition(Context ctx, String id) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(id, "id");
        // An id with no saved position reads as 0, meaning playback starts from the beginning.
        return getPrefs(ctx).getLong("resume_" + id, 0L);
    }

    public static void saveResumePosition(Context ctx, String id, long positionMs) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(id, "id");
        getPrefs(ctx).edit().putLong("resume_" + id, positionMs).apply();
    }

    public static void clearResumeAndProgress(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        SharedPreferences prefs = getPrefs(ctx);
        SharedPreferences.Editor editorEdit = prefs.edit();
        Set<String> keys = prefs.getAll().keySet();
        ArrayList<String> arrayList = new ArrayList();
        // Keys are collected first and removed afterwards through one editor; resume_playback
        // matches the resume_ prefix but is excluded, while every wprog_ key is removed.
        for (String str : keys) {
            Intrinsics.checkNotNull(str);
            if (StringPredicates.startsWith(str, "resume_", false) && !str.equals("resume_playback") || StringPredicates.startsWith(str, "wprog_", false)) {
                arrayList.add(str);
            }
        }
        for (String str2 : arrayList) {
            editorEdit.remove(str2);
        }
        editorEdit.apply();
    }

    public static void saveWatchProgress(Context ctx, int contentId, float progress, boolean forceWatched) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Ids of 0 or below write nothing.
        if (contentId <= 0) {
            return;
        }
        SharedPreferences.Editor editorEdit = getPrefs(ctx).edit();
        // Forced values are clamped to 0.02..0.98, e.g. 1.0 is stored as 0.98; otherwise 0.01 or
        // less and 0.97 or more remove the entry, so 0.5 is kept and 0.99 is dropped.
        if (forceWatched) {
            editorEdit.putFloat(StringFormat.format(contentId, "wprog_"), MathUtils.clamp(progress, 0.02f, 0.98f));
        } else if (!(progress <= 0.01f) && !(progress >= 0.97f)) {
            editorEdit.putFloat("wprog_" + contentId, progress);
        } else {
            editorEdit.remove("wprog_" + contentId);
        }
        editorEdit.apply();
    }

    public static String episodeWatchedKey(int seriesId, int season, int episode) {
        return StringConcat.builder(seriesId, season, "ep_watched_", "_s", "e").append(episode).toString();
    }

    /**
     * Both branches build the key with episodeWatchedKey, so marking and unmarking address the
     * same entry; unwatched removes the key.
     */
    public static void setEpisodeWatched(Context ctx, int seriesId, int season, int episode, boolean watched) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        SharedPreferences.Editor editorEdit = getPrefs(ctx).edit();
        if (watched) {
            editorEdit.putBoolean(episodeWatchedKey(seriesId, season, episode), true);
        } else {
            editorEdit.remove(episodeWatchedKey(seriesId, season, episode));
        }
        editorEdit.apply();
    }

    public static ConnectionPair getLastEpisode(Context ctx, int seriesId) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        String string = getPrefs(ctx).getString("last_se_" + seriesId, null);
        // With nothing saved for the series, the result is season 1, episode 1.
        if (string == null) {
            return new ConnectionPair(1, 1);
        }
        // The value has the season:episode form written by setLastEpisode; each part that is
        // missing or parses to null falls back to 1 on its own.
        List listSplit = StringUtils.split(string, new char[]{':'});
        String str = (String) CollectionUtils.getOrNull(0, listSplit);
        Integer intOrDefault = str != null ? IntParser.parseOrNull(str) : null;
        Integer numValueOf = intOrDefault != null ? intOrDefault : 1;
        String str2 = (String) CollectionUtils.getOrNull(1, listSplit);
        Integer intOrDefault2 = str2 != null ? IntParser.parseOrNull(str2) : null;
        return new ConnectionPair(numValueOf, Integer.valueOf(intOrDefault2 != null ? intOrDefault2 : 1));
    }

    public static void setLastEpisode(Context ctx, int seriesId, int season, int episode) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Stored as season and episode joined by a colon, e.g. season 2 episode 5 gives 2:5.
        getPrefs(ctx).edit().putString(StringFormat.format(seriesId, "last_se_"), season + ":" + episode).apply();
    }

    public static String getSubtitleLanguage(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Missing or null values count as system, which maps to the device language; English and
        // Dutch map to en and nl, and any other stored string, such as de, is returned unchanged.
        String string = getPrefs(ctx).getString("pref_subtitle_lang", "system");
        if (string == null) {
            string = "system";
        }
        if (string.equals("system")) {
            String language = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            return language;
        }
        if (string.equals("English")) {
            return "en";
        }
        return string.equals("Dutch") ? "nl" : string;
    }

    public static boolean isSubtitleBackground(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        return getPrefs(ctx).getBoolean("subtitle_bg", false);
    }

    public static int posterScaledPx(Context ctx, float dp) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        float f = ctx.getResources().getDisplayMetrics().density * dp;
        // Pixels are density times dp; when isTvDevice is true, a stored scale (default 1.2,
        // clamped to 0.8..1.6) also applies, so 100 dp at density 2.0 gives 240. The int cast
        // truncates.
        return (int) (TvDragCallback.isTvDevice(ctx) ? f * MathUtils.clamp(getPrefs(ctx).getFloat("tv_poster_scale", 1.2f), 0.8f, 1.6f) : f * 1.0f);
    }

    public static boolean recreateIfLayoutChanged(Activity activity, int renderedGen) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Callers pass the generation their layout was built with; if it differs from the stored
        // layout_generation (default 0), the activity is recreated and true is returned.
        if (getPrefs(activity).getInt("layout_generation", 0) == renderedGen) {
            return false;
        }
        activity.recreate();
        return true;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
