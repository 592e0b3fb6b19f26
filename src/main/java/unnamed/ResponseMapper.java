/*
 * Maps one input to one result through a switch on kind, with each shared constant fixing one
 * kind. Most kinds read a JsonObject reply into app types, such as notifications, profiles, auth
 * results, media and history lists and playback positions, or ignore it and return Lm0.a. The
 * later kinds are small helpers for string lines, manifest stream entries, audio-language
 * matching, byte formatting and view or context-element checks. Callers reach every kind through
 * invoke from wz, and every constant passes arity 1 to UI.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class ResponseMapper extends UI implements wz {

    /**
     * Only the number given to each constant decides its behaviour, so a constant's effect is
     * whatever the matching case in invoke does.
     */
    public static final ResponseMapper StartsWithHash = new ResponseMapper(1, 0);

    public static final ResponseMapper DiscardResultOne = new ResponseMapper(1, 1);

    public static final ResponseMapper ParseTokenField = new ResponseMapper(1, 2);

    public static final ResponseMapper DiscardResultThree = new ResponseMapper(1, 3);

    public static final ResponseMapper ParseNotificationList = new ResponseMapper(1, 4);

    public static final ResponseMapper ParseRecoveryCodeField = new ResponseMapper(1, 5);

    public static final ResponseMapper ParseUserProfile = new ResponseMapper(1, 6);

    public static final ResponseMapper ParseAuthResult = new ResponseMapper(1, 7);

    public static final ResponseMapper ParseMediaItemList = new ResponseMapper(1, 8);

    public static final ResponseMapper ParseWatchedHistory = new ResponseMapper(1, 9);

    public static final ResponseMapper ParsePlaybackPositions = new ResponseMapper(1, 10);

    public static final ResponseMapper ParseDataObject = new ResponseMapper(1, 11);

    public static final ResponseMapper ParseFavoriteList = new ResponseMapper(1, 12);

    public static final ResponseMapper DiscardResultThirteen = new ResponseMapper(1, 13);

    public static final ResponseMapper DiscardResultFourteen = new ResponseMapper(1, 14);

    public static final ResponseMapper DiscardResultFifteen = new ResponseMapper(1, 15);

    public static final ResponseMapper DiscardResultSixteen = new ResponseMapper(1, 16);

    public static final ResponseMapper DiscardResultSeventeen = new ResponseMapper(1, 17);

    public static final ResponseMapper DiscardResultEighteen = new ResponseMapper(1, 18);

    public static final ResponseMapper ParseAuthResultWithRecovery = new ResponseMapper(1, 19);

    public static final ResponseMapper ParseAuthResultOptional = new ResponseMapper(1, 20);

    public static final ResponseMapper ReturnTrue = new ResponseMapper(1, 21);

    public static final ResponseMapper DiscardResultTwentyTwo = new ResponseMapper(1, 22);

    public static final ResponseMapper AsClickableItem = new ResponseMapper(1, 23);

    public static final ResponseMapper IsImageButton = new ResponseMapper(1, 24);

    public static final ResponseMapper PassThrough = new ResponseMapper(1, 25);

    public static final ResponseMapper NormalizeManifestLine = new ResponseMapper(1, 26);

    public static final ResponseMapper IsEnglishAudioTrack = new ResponseMapper(1, 27);

    public static final ResponseMapper FormatHexByte = new ResponseMapper(1, 28);

    public static final ResponseMapper TrimString = new ResponseMapper(1, 29);

    /** The audio rendition the proxy makes the default (HlsProxyServer): the English one. */
    public static final ResponseMapper IsPreferredAudio = IsEnglishAudioTrack;

    /**
     * Fixed at construction. Kind 29 and any number without its own case run the trim branch.
     */
    public final int kind;

    public ResponseMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0: {
                String str = (String) it;
                CG.e(str, "it");
                // Leading whitespace is removed before the line and "#" go to od0.r, so "  #tag"
                // and "#tag" are handled alike.
                return od0.r(StringsKt.trimStart(str).toString(), "#", false);
            }
            // Kinds 1, 3, 13 to 18 and 22 ignore the reply after the cast and each return Lm0.a.
            case 1:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 2: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "it");
                return json.getString("token");
            }
            case 3:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 4: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "json");
                // Each visited entry must have id, title and body; image_url defaults to an empty
                // string.
                JsonArray array = json.getArray("notifications");
                rG range = QH0.n(0, array.elements.size());
                ArrayList arrayList = new ArrayList(gi.t(range, 10));
                Iterator rangeIterator = range.iterator();
                while (((sG) rangeIterator).m) {
                    JsonObject entry = array.getObject(((sG) rangeIterator).a());
                    long id = entry.getLong("id");
                    String title = entry.getString("title");
                    String body = entry.getString("body");
                    String imageUrl = entry.optString("image_url", "");
                    CG.d(imageUrl, "optString(...)");
                    arrayList.add(new NotificationItem(id, title, body, imageUrl));
                }
                // optLong takes the default before the key, so a reply without lib_ver or cfg_ver
                // yields 0 for each.
                long libVersion = json.optLong(0L, "lib_ver");
                long configVersion = json.optLong(0L, "cfg_ver");
                return new LibraryVersions(arrayList, libVersion, configVersion);
            }
            case 5: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "it");
                return json.getString("recoveryCode");
            }
            case 6: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "json");
                int id = json.getInt("id");
                String username = json.getString("username");
                // vip is true only for the value 1: an absent value gives 0 and false, and 2 also
                // gives false. created_at, unlike vip, is required.
                boolean vip = json.optInt(0, "vip") == 1;
                long createdAt = json.getLong("created_at");
                String avatar;
                // Both an explicit JSON null and a value matched by StringsKt.isBlank leave the profile with a
                // null avatar.
                if (!json.isNull("avatar")) {
                    avatar = json.optString("avatar", "");
                    CG.b(avatar);
                    if (StringsKt.isBlank(avatar)) {
                        avatar = null;
                    }
                } else {
                    avatar = null;
                }
                return new UserProfile(id, username, vip, createdAt, avatar);
            }
            case 7: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "it");
                // Kind 7 always stores a null recovery code; kinds 19 and 20 read one when
                // present.
                return new AuthResult(json.getString("token"), json.getInt("userId"), (String) null);
            }
            // Kinds 8 and 12 build identical entries. A missing vote or added_at becomes 0, and an
            // entry's poster becomes null when StringsKt.isBlank matches it.
            case 8: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "json");
                JsonArray array = json.getArray("items");
                rG range = QH0.n(0, array.elements.size());
                ArrayList arrayList = new ArrayList(gi.t(range, 10));
                Iterator rangeIterator = range.iterator();
                while (((sG) rangeIterator).hasNext()) {
                    JsonObject entry = array.getObject(((sG) rangeIterator).a());
                    int tmdbId = entry.getInt("tmdb_id");
                    String mediaType = entry.getString("media_type");
                    String title = entry.getString("title");
                    String poster = entry.optString("poster", "");
                    CG.b(poster);
                    String posterOrNull = !StringsKt.isBlank(poster) ? poster : null;
                    String year = entry.optString("year", "");
                    CG.d(year, "optString(...)");
                    double vote = entry.optDouble("vote", 0.0d);
                    long addedAt = entry.optLong(0L, "added_at");
                    arrayList.add(new CacheEntry(vote, tmdbId, addedAt, mediaType, title, posterOrNull, (String) null, year));
                }
                return arrayList;
            }
            case 9: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "json");
                JsonArray array = json.getArray("items");
                rG range = QH0.n(0, array.elements.size());
                ArrayList arrayList = new ArrayList(gi.t(range, 10));
                Iterator rangeIterator = range.iterator();
                while (((sG) rangeIterator).m) {
                    JsonObject entry = array.getObject(((sG) rangeIterator).a());
                    int tmdbId = entry.getInt("tmdb_id");
                    String mediaType = entry.getString("media_type");
                    String title = entry.getString("title");
                    String poster = entry.optString("poster", "");
                    CG.b(poster);
                    String posterOrNull = !StringsKt.isBlank(poster) ? poster : null;
                    String year = entry.optString("year", "");
                    CG.d(year, "optString(...)");
                    // watched_at is required and multiplied by 1000, so 5 becomes 5000. History
                    // entries carry no vote or added_at.
                    long watchedAt = entry.getLong("watched_at") * 1000L;
                    arrayList.add(new HistoryEntry(tmdbId, mediaType, title, posterOrNull, year, watchedAt));
                }
                return arrayList;
            }
            case 10: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "json");
                JsonArray array = json.getArray("items");
                rG range = QH0.n(0, array.elements.size());
                ArrayList arrayList = new ArrayList(gi.t(range, 10));
                Iterator rangeIterator = range.iterator();
                while (((sG) rangeIterator).hasNext()) {
                    JsonObject entry = array.getObject(((sG) rangeIterator).a());
                    String itemKey = entry.getString("item_key");
                    long positionMs = entry.getLong("position_ms");
                    // The constructor takes the position before the key, the reverse of the read
                    // order.
                    arrayList.add(new CacheKeyPair(positionMs, itemKey));
                }
                return arrayList;
            }
            case 11: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "it");
                // data holds a string that is parsed again as its own JsonObject; a reply without
                // data gets the default {}, which parses to an empty object.
                return new JsonObject(json.optString("data", "{}"));
            }
            case 12: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "json");
                JsonArray array = json.getArray("items");
                rG range = QH0.n(0, array.elements.size());
                ArrayList arrayList = new ArrayList(gi.t(range, 10));
                Iterator rangeIterator = range.iterator();
                while (((sG) rangeIterator).hasNext()) {
                    JsonObject entry = array.getObject(((sG) rangeIterator).a());
                    int tmdbId = entry.getInt("tmdb_id");
                    String mediaType = entry.getString("media_type");
                    String title = entry.getString("title");
                    String poster = entry.optString("poster", "");
                    CG.b(poster);
                    String posterOrNull = !StringsKt.isBlank(poster) ? poster : null;
                    String year = entry.optString("year", "");
                    CG.d(year, "optString(...)");
                    double vote = entry.optDouble("vote", 0.0d);
                    long addedAt = entry.optLong(0L, "added_at");
                    arrayList.add(new CacheEntry(vote, tmdbId, addedAt, mediaType, title, posterOrNull, (String) null, year));
                }
                return arrayList;
            }
            case 13:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 14:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 15:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 16:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 17:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 18:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 19: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "it");
                // recoveryCode defaults to null when absent; kinds 19 and 20 behave identically.
                return new AuthResult(json.getString("token"), json.getInt("userId"), json.optString("recoveryCode", null));
            }
            case 20: {
                JsonObject json = (JsonObject) it;
                CG.e(json, "it");
                return new AuthResult(json.getString("token"), json.getInt("userId"), json.optString("recoveryCode", null));
            }
            case 21:
                CG.e((JsonObject) it, "it");
                // Returns true for any reply object.
                return Boolean.TRUE;
            case 22:
                CG.e((JsonObject) it, "it");
                return Lm0.a;
            case 23: {
                // Returns the element only when it is a CoroutineDispatcher, and null for any
                // other context element.
                kotlin.coroutines.CoroutineContext.Element option = (kotlin.coroutines.CoroutineContext.Element) it;
                if (option instanceof kotlinx.coroutines.CoroutineDispatcher) {
                    return (kotlinx.coroutines.CoroutineDispatcher) option;
                }
                return null;
            }
            case 24:
                // Accepts any object; null gives false.
                return Boolean.valueOf(it instanceof ImageButton);
            case 25:
                return it;
            case 26: {
                String raw = (String) it;
                CG.e(raw, "raw");
                // Only trailing carriage returns are stripped, so a line ending in CRLF is handled
                // the same as one ending in LF.
                String line = StringsKt.trimEnd(raw, '\r');
                // Stream entries without a bandwidth attribute get a default one
                if (od0.r(line, "#EXT-X-STREAM-INF:", false) && !StringsKt.contains(line, "BANDWIDTH=", true)) {
                    // 18 is the length of the #EXT-X-STREAM-INF: prefix, so only the attributes
                    // remain. RESOLUTION=1280x720 becomes
                    // #EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720. The BANDWIDTH= test
                    // ignores case.
                    String attributes = line.substring(18);
                    CG.d(attributes, "substring(...)");
                    return "#EXT-X-STREAM-INF:BANDWIDTH=2000000,".concat(attributes);
                }
                // Lines that are not stream entries, or that already carry BANDWIDTH=, pass
                // through unchanged apart from the StringsKt.trimEnd step.
                return line;
            }
            case 27: {
                String l = (String) it;
                CG.e(l, "l");
                K40 ignoreCase = K40.IGNORE_CASE;
                boolean z = false;
                // The pattern captures the quoted LANGUAGE value; a line with no match returns
                // false.
                wM match = UH0.a(LocaleUtils.compileMatcher("LANGUAGE=\"([^\"]*)\"", "compile(...)", l, "matcher(...)", 2), 0, l);
                if (match != null) {
                    String language = (String) ((uM) match.a()).get(1);
                    if (language != null) {
                        // The value is lower-cased with Locale.ROOT, then tested with od0.r
                        // against en or compared to eng, so ENG becomes eng and matches.
                        String lowerCase = language.toLowerCase(Locale.ROOT);
                        CG.d(lowerCase, "toLowerCase(...)");
                        if (od0.r(lowerCase, "en", false) || lowerCase.equals("eng")) {
                            z = true;
                        }
                    }
                }
                return Boolean.valueOf(z);
            }
            case 28:
                // Formats the byte value as two lowercase hex digits: 10 gives 0a, and 255 narrows
                // to byte -1 and gives ff.
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) it).byteValue())}, 1));
            default: {
                String str = (String) it;
                CG.e(str, "it");
                // Removes surrounding whitespace; reached by kind 29 and every unmatched kind.
                return StringsKt.trim(str).toString();
            }
        }
    }
}
