/*
 * Gathers unrelated helpers behind one class. Each instance carries a kind number that convert and
 * toString switch on, and the companion holds ready-made instances. Instance methods serialize a
 * message into an exactly sized byte array and convert response bodies to text, numbers or
 * booleans. Other instance methods turn failed deletes, renames and opens into IOExceptions.
 * Companion functions fetch skip segments from two web services through httpGet, parse a bundled
 * id map, suggest a device language, and build a subtitle colour dialog with a round swatch; the
 * alias functions near the end forward to these under other names.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.slider.Slider
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import okio.Buffer
import okio.Timeout
import org.valvanix.playerz.R

/**
 * kind is fixed at construction and chooses the branch in convert and toString; every other method
 * ignores it.
 */
class AppUtils(@JvmField val kind: Int) : zl, Ml, xR, l50, al0 {

    /**
     * Both arguments are cast before any work, so a wrong type throws ClassCastException and
     * nothing is sent; b(true) runs only after u0 returns without throwing.
     */
    override fun accept(client: Any?, completion: Any?) {
        val remoteClient: ka = client as LQ0
        val task = completion as rg0
        val service: Gs0 = remoteClient.service as uv0
        service.u0(19, service.r0())
        task.b(true)
    }

    /**
     * Sizes the array from message.i() up front and lets the schema looked up for jJ0 write into
     * it. It then requires output.e to equal that size, so a mismatch between announced and
     * written length throws instead of returning a partly filled array.
     */
    override fun apply(value: Any?): Any? {
        val message: VO0 = value as jJ0
        try {
            val size = message.i()
            val bytes = ByteArray(size)
            val output = EO0(bytes, size)
            val schema: aQ0 = VP0.c.a(jJ0::class.java)
            // output.b is reused when present; otherwise a new Id0 wraps the output.
            schema.d(message, output.b ?: Id0(output))
            if (size - output.e != 0) {
                throw IllegalStateException("Did not write as much data as expected.")
            }
            return bytes
        } catch (e: IOException) {
            throw RuntimeException(
                "Serializing " + message.javaClass.name +
                    " to a byte array threw an IOException (should never happen).",
                e
            )
        }
    }

    /**
     * A missing file is not an error: the IOException comes only when delete fails and the file is
     * still there.
     */
    fun delete(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    /**
     * Kind 1 buffers the whole body, 10 and 11 parse the body text as boolean and double, 2 calls
     * toString, and every other kind parses a long. Bad numbers surface as NumberFormatException,
     * while toBoolean gives false for anything but a case-insensitive "true".
     */
    override fun convert(value: Any?): Any? = when (kind) {
        1 -> {
            // Reads the whole body into memory and returns a detached copy
            val body = value as x60
            try {
                val buffer = Buffer()
                body.q().readAll(buffer)
                x30(body.m(), body.f(), buffer, 1)
            } finally {
                // Closing in finally releases the body whether or not readAll throws.
                body.close()
            }
        }
        // !! turns a null value into NullPointerException rather than the text "null".
        2 -> value!!.toString()
        10 -> (value as x60).t().toBoolean()
        11 -> (value as x60).t().toDouble()
        else -> (value as x60).t().toLong()
    }

    @Throws(IOException::class)
    fun deleteContents(directory: File) {
        // listFiles returns null for a missing path, a plain file or an I/O error, and each of
        // those becomes an IOException here.
        val files = directory.listFiles() ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            // Subdirectories are emptied first because File.delete fails on a non-empty directory;
            // the top directory itself is kept.
            if (file.isDirectory) {
                deleteContents(file)
            }
            // The loop stops at the first failure, and files removed before it stay deleted.
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        }
    }

    fun exists(file: File): Boolean = file.exists()

    /**
     * The target is deleted first since File.renameTo's behaviour with an existing destination
     * varies by platform.
     */
    fun rename(from: File, to: File) {
        delete(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    @Throws(FileNotFoundException::class)
    fun sink(file: File): D6 = try {
        D6(1, FileOutputStream(file, false), Timeout())
    } catch (e: FileNotFoundException) {
        file.parentFile.mkdirs()
        D6(1, FileOutputStream(file, false), Timeout())
    }

    /**
     * Returns Mm0.b for any argument.
     */
    override fun t(views: AccountDialogViews): wR = Mm0.b

    /**
     * Only kind 5 has a fixed name; other kinds fall back to the default class-and-hash string.
     */
    override fun toString(): String = when (kind) {
        5 -> "FileSystem.SYSTEM"
        else -> super.toString()
    }

    companion object {

        /**
         * Stays null until initInstance runs.
         */
        @JvmField
        var instance: AppUtils? = null

        /**
         * Volatile so a map published by one thread is visible to others; readers must handle null
         * before it is built.
         */
        @Volatile
        @JvmField
        var idMap: Map<Int, Int>? = null

        /**
         * Shared instances, one per listed kind, that differ only in the branch convert and
         * toString take.
         */
        @JvmField val KIND_1 = AppUtils(1)
        @JvmField val KIND_2 = AppUtils(2)
        @JvmField val KIND_4 = AppUtils(4)
        @JvmField val KIND_5 = AppUtils(5)
        @JvmField val KIND_6 = AppUtils(6)
        @JvmField val KIND_8 = AppUtils(8)
        @JvmField val KIND_9 = AppUtils(9)
        @JvmField val KIND_10 = AppUtils(10)
        @JvmField val KIND_11 = AppUtils(11)
        @JvmField val KIND_12 = AppUtils(12)
        @JvmField val KIND_13 = AppUtils(13)
        @JvmField val KIND_14 = AppUtils(14)
        @JvmField val KIND_15 = AppUtils(15)
        @JvmField val KIND_16 = AppUtils(16)
        @JvmField val KIND_17 = AppUtils(17)
        @JvmField val KIND_18 = AppUtils(18)
        @JvmField val KIND_19 = AppUtils(19)
        @JvmField val KIND_20 = AppUtils(20)
        @JvmField val KIND_21 = AppUtils(21)
        @JvmField val KIND_22 = AppUtils(22)
        @JvmField val KIND_23 = AppUtils(23)
        @JvmField val KIND_24 = AppUtils(24)
        @JvmField val KIND_25 = AppUtils(25)
        @JvmField val KIND_26 = AppUtils(26)
        @JvmField val KIND_27 = AppUtils(27)
        @JvmField val KIND_28 = AppUtils(28)
        @JvmField val KIND_29 = AppUtils(29)

        /** Intro/outro skip times from AniSkip; empty when nothing usable is found. */
        @JvmStatic
        fun fetchAniSkipSegments(durationMs: Long, malId: Int, episode: Int): List<SkipSegment> {
            // Stays the shared empty list unless the response reports found and carries results.
            var segments: List<SkipSegment> = emptyList()
            // Episode numbers below 1 skip the request entirely.
            if (episode > 0) {
                // Whole seconds, truncated: 1,425,900 ms becomes 1425.
                val seconds = durationMs / 1000
                // The base address can be replaced through a system property; op and ed types are
                // requested together in one call.
                val body = httpGet(
                    System.getProperty("valvanix.aniskip.url", "https://api.aniskip.com") + "/v2/skip-times/$malId/$episode?types=op&types=ed&episodeLength=$seconds"
                )
                if (body != null) {
                    val json = UG(body)
                    if (json.p("found", false)) {
                        val results = json.s("results")
                        if (results != null) {
                            val list = ArrayList<SkipSegment>(2)
                            segments = list
                            for (index in 0 until results.k.size) {
                                val item = results.i(index) ?: continue
                                val interval = item.t("interval") ?: continue
                                // Times arrive as seconds in doubles and are truncated to
                                // milliseconds, e.g. 85.5 becomes 85500. A missing value defaults
                                // to -1.0, giving -1000 and failing the check below.
                                val startMs = (interval.q("startTime", -1.0) * 1000).toLong()
                                val endMs = (interval.q("endTime", -1.0) * 1000).toLong()
                                if (startMs >= 0L && endMs > startMs) {
                                    // Only op and ed map to segment types; any other skipType,
                                    // including a missing one, skips the item through continue.
                                    val type = when (item.w("skipType", "")) {
                                        "op" -> SegmentType.INTRO
                                        "ed" -> SegmentType.OUTRO
                                        else -> continue
                                    }
                                    list.add(SkipSegment(type, startMs, endMs))
                                }
                            }
                        }
                    }
                }
            }
            return segments
        }

        /** Intro, recap and outro segments from IntroDB for an IMDb id ("tt..."). */
        @JvmStatic
        fun fetchIntroDbSegments(season: Int, episode: Int, imdbId: String?): List<SkipSegment> {
            var segments: List<SkipSegment> = emptyList()
            // Trimmed first; null or anything not starting with tt returns the empty list without
            // a request.
            val id = imdbId?.trim()?.takeIf { it.startsWith("tt") }
            if (id != null) {
                // The id is URL-encoded; season and episode are sent as given, with no range
                // check.
                val body = httpGet(
                    System.getProperty("valvanix.introdb.url", "https://api.introdb.app") + "/segments?imdb_id=" + URLEncoder.encode(id, "UTF-8") +
                        "&season=" + season + "&episode=" + episode
                )
                if (body != null) {
                    val json = UG(body)
                    // Created as soon as a body arrives, so a reply without usable keys still
                    // yields an empty list.
                    val list = ArrayList<SkipSegment>(3)
                    segments = list
                    val keys = listOf(
                        "intro" to SegmentType.INTRO,
                        "recap" to SegmentType.RECAP,
                        "outro" to SegmentType.OUTRO
                    )
                    // The fixed order means a full result lists intro, recap, outro.
                    for ((key, type) in keys) {
                        val segment = json.t(key) ?: continue
                        // The -1 default rejects missing times: start 0 with end 90000 is kept,
                        // while start 5000 with end 5000 is dropped.
                        val startMs = segment.u(-1L, "start_ms")
                        val endMs = segment.u(-1L, "end_ms")
                        if (startMs >= 0L && endMs > startMs) {
                            list.add(SkipSegment(type, startMs, endMs))
                        }
                    }
                }
            }
            return segments
        }

        /** Plain GET; returns the body for a 2xx response, otherwise null. */
        @JvmStatic
        fun httpGet(url: String): String? {
            // runCatching turns malformed URLs, timeouts and read errors into null via getOrNull.
            val result = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 6000
                connection.readTimeout = 6000
                connection.setRequestProperty("User-Agent", "ValvaNix/1.0")
                val responseCode = connection.responseCode
                if (200 > responseCode || responseCode >= 300) {
                    connection.disconnect()
                    // runCatching is inline, so this returns null from httpGet itself, not just
                    // from the lambda.
                    return null
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                val text = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), 8192)
                    .use { it.readText() }
                connection.disconnect()
                text
            }
            return result.getOrNull()
        }

        /**
         * Maps a tier number to a fixed value. Tiers 6 and 18 share one value, as do 8 and 30, and
         * unlisted tiers such as 13 or 19 throw IllegalArgumentException.
         */
        fun getBitrate(tier: Int): Int = when (tier) {
            5 -> 80_000
            6 -> 768_000
            7 -> 192_000
            8 -> 2_250_000
            9 -> 40_000
            10 -> 100_000
            11 -> 16_000
            12 -> 7_000
            14 -> 3_062_500
            15 -> 8_000
            16 -> 256_000
            17 -> 336_000
            18 -> 768_000
            20 -> 63_750
            30 -> 2_250_000
            else -> throw IllegalArgumentException()
        }

        /** Reads "tmdbId:malId" lines from the bundled asset; '#' starts a comment line. */
        @JvmStatic
        fun loadAnimeTmdbMalMap(context: Context): Map<Int, Int> {
            val result = runCatching {
                // The capacity only presizes the table; the map grows past it as needed.
                val map = HashMap<Int, Int>(4400)
                BufferedReader(InputStreamReader(context.assets.open("anime_tmdb_mal.txt"), Charsets.UTF_8), 8192)
                    .use { reader ->
                        for (line in reader.lineSequence()) {
                            // Only truly empty lines are skipped here; a line of spaces has no
                            // colon and is dropped by the separator check.
                            if (line.isEmpty() || line[0] == '#') {
                                continue
                            }
                            val separator = line.indexOf(':')
                            // separator > 0 rejects lines with no colon and lines starting with
                            // one, such as ":42".
                            if (separator > 0) {
                                val key = line.substring(0, separator).toIntOrNull()
                                if (key != null) {
                                    // There is no trimming, so "1234:5678" maps 1234 to 5678 but
                                    // "1234: 5678" is skipped; a repeated key keeps the later
                                    // line's value.
                                    val value = line.substring(separator + 1).toIntOrNull()
                                    if (value != null) {
                                        map[key] = value
                                    }
                                }
                            }
                        }
                    }
                map
            }
            // A failure anywhere, even midway through reading, discards the partial map and
            // returns an empty one.
            return result.getOrElse { emptyMap() }
        }

        /**
         * Returns the supported language tag matching the device language when the user picked
         * another language and the app is not already shown in the device language; else null.
         */
        @JvmStatic
        fun deviceLanguageSuggestion(ctx: Context): String? {
            // A stored null is treated like the default system choice.
            val chosen = ctx.getSharedPreferences("valvanix_prefs", 0).getString("language", "system") ?: "system"
            if (chosen == "system") {
                return null
            }
            // Both sides go through Locale(...).language so they share the same language-code
            // normalisation before comparing.
            val language = Locale(LocaleHelper.deviceLocale().language).language
            if (language.equals(LocaleHelper.localeForTag(chosen).language, ignoreCase = true)) {
                return null
            }
            // Uses the first configured locale, falling back to the older single locale field when
            // the list is empty.
            val locales = ctx.resources.configuration.locales.takeIf { !it.isEmpty }
            val locale = locales?.get(0) ?: ctx.resources.configuration.locale
            // The app already shows the device language, so there is nothing to suggest.
            if (language.equals(Locale(locale.language).language, ignoreCase = true)) {
                return null
            }
            // Example: chosen de, device fr and app showing de gives the first supported tag whose
            // language is fr, or null if none matches.
            return LocaleHelper.supportedLanguages.firstOrNull {
                LocaleHelper.localeForTag(it).language.equals(language, ignoreCase = true)
            }
        }

        @JvmStatic
        fun showSubtitleColorDialog(context: Context, initialColor: Int, onColorPicked: (Int) -> Unit) {
            val density = context.resources.displayMetrics.density
            // Updated by the wheel and read when OK is pressed; if the wheel never changes it, OK
            // reports initialColor.
            var selectedColor = initialColor
            val preview = TextView(context)
            preview.text = context.getString(R.string.subtitle_preview_sample)
            preview.textSize = 20.0f
            preview.setTextColor(selectedColor)
            // Sizes are dp scaled by density: at density 2.0 this padding is 32 px and the wheel
            // is 480 px tall.
            val padding = (16 * density).toInt()
            val previewPadding = (22 * density).toInt()
            preview.setPadding(padding, previewPadding, padding, previewPadding)
            preview.gravity = Gravity.CENTER
            preview.background = UiStyle.roundedBackground(context, 14, Color.parseColor("#0B0B0D"))
            val picker = ColorWheelView(context)
            // Runs before setOnColorChanged below, so the preview and selectedColor are untouched
            // by the initial colour.
            picker.setColorSilently(initialColor)
            // -1 is MATCH_PARENT width.
            val params = LinearLayout.LayoutParams(-1, (240 * density).toInt())
            params.topMargin = padding
            picker.layoutParams = params
            val slider = Slider(context, null)
            slider.valueFrom = 0.0f
            slider.valueTo = 1.0f
            val hsv = FloatArray(3)
            Color.colorToHSV(initialColor, hsv)
            // The slider starts at the HSV value (brightness) of the initial colour, inside the
            // 0..1 range set above.
            slider.value = hsv[2]
            UiStyle.styleSlider(slider)
            picker.setOnColorChanged { color ->
                selectedColor = color
                preview.setTextColor(color)
            }
            slider.addOnChangeListener { _, value, _ -> picker.setBrightness(value) }
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            val sidePadding = (20 * density).toInt()
            layout.setPadding(sidePadding, (8 * density).toInt(), sidePadding, padding)
            layout.addView(preview)
            layout.addView(picker)
            val brightnessLabel = TextView(context)
            brightnessLabel.setText(R.string.color_brightness)
            brightnessLabel.textSize = 12.0f
            brightnessLabel.setTextColor(Color.parseColor("#9E9E9E"))
            brightnessLabel.setPadding(0, (12 * density).toInt(), 0, 0)
            layout.addView(brightnessLabel)
            layout.addView(slider)
            // OK reports selectedColor, the neutral button reports white and cancel reports
            // nothing; show() runs first so getButton below finds the buttons.
            val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle(R.string.settings_subtitle_color)
                .setView(layout)
                .setPositiveButton(android.R.string.ok) { _, _ -> onColorPicked(selectedColor) }
                .setNeutralButton(R.string.reset_default) { _, _ -> onColorPicked(Color.WHITE) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            val buttons = intArrayOf(
                DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL
            )
            for (which in buttons) {
                // Each button is tinted in its own runCatching, so a failure on one still lets the
                // others be styled.
                runCatching {
                    dialog.getButton(which)?.setTextColor(UiStyle.accentColor)
                }
            }
            UiStyle.styleDialog(dialog.window?.decorView)
            // On TV, start with focus on the cancel button
            if (DeviceUtils.isTv(context)) {
                val button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                if (button != null) {
                    button.isFocusable = true
                    button.isFocusableInTouchMode = true
                    // Posted so the focus request runs after the dialog's views are attached and
                    // laid out.
                    button.post { button.requestFocus() }
                }
            }
        }

        /** The subtitle colour dialog under the name the colour rows (player, settings) call. */
        @JvmStatic
        fun showColorPickerDialog(context: Context, initialColor: Int, onColorPicked: Function1<Any?, Any?>) =
            showSubtitleColorDialog(context, initialColor) { onColorPicked.invoke(it) }

        /** The colour swatch under the name the colour rows call. */
        @JvmStatic
        fun makeSwatchDrawable(context: Context, color: Int): GradientDrawable = circleSwatch(context, color)

        /** Round color swatch with a light outline. */
        @JvmStatic
        fun circleSwatch(context: Context, color: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(color)
            drawable.setStroke(
                (2 * context.resources.displayMetrics.density).toInt(),
                Color.parseColor("#66FFFFFF")
            )
            // With the 2 dp stroke above this gives, at density 3.0, a 6 px outline on a 66 px
            // square.
            val size = (22 * context.resources.displayMetrics.density).toInt()
            drawable.setSize(size, size)
            return drawable
        }

        /** The lock under which the skip lookup (CachedLookupTask) builds [idMap] once. */
        @JvmField
        val INSTANCE = AppUtils(0)

        /** The lookups under the names the skip lookup (CachedLookupTask) calls. */
        @JvmStatic
        fun readCachedEntries(season: Int, episode: Int, imdbId: String?) = fetchIntroDbSegments(season, episode, imdbId)

        /**
         * Same forwarding for the bundled id map.
         */
        @JvmStatic
        fun buildIdMap(context: Context) = loadAnimeTmdbMalMap(context)

        /**
         * Same forwarding for the episode-based lookup.
         */
        @JvmStatic
        fun fetchEntries(durationMs: Long, malId: Int, episode: Int) = fetchAniSkipSegments(durationMs, malId, episode)

        @JvmStatic
        @Synchronized
        fun initInstance() {
            // @Synchronized on the companion makes the check-and-set atomic, so concurrent callers
            // of initInstance create one instance between them.
            if (instance == null) {
                instance = AppUtils(0)
            }
        }
    }
}
