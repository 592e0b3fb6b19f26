package unnamed

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import org.valvanix.playerz.ui.PlayerActivity
import java.io.File
import java.nio.charset.Charset
import java.util.Locale

/*
 * Small pieces the player's subtitle code names: kotlin's Unit and Result helpers under the names
 * the Java tasks use, the player's dialogs and their listeners.
 */

/** The value a finished Java task body returns (kotlin.Unit's role). */
class NoResult private constructor() {
    companion object {
        @JvmField val VALUE = NoResult()
    }
}

/** A failed result value (kotlin.Result's Failure role) made by ResultSupport.failureOf. */
class FailedResult(@JvmField val exception: Throwable)

/** ResultKt under the names SubtitleDownloadTask uses; failureOf wraps a throwable as a FailedResult. */
class ResultSupport private constructor() : ResultKt() {
    companion object {
        @JvmStatic fun failureOf(exception: Throwable): Any = FailedResult(exception)
    }
}

/** kotlin.io's File.readText. */
object FileText {
    @JvmStatic fun readText(file: File, charset: Charset): String = file.readText(charset)
}

/** A loading dialog of the player (the subtitle search and fetch show one). */
open class BaseDialog(context: Context, theme: Int) : AlertDialog(context, theme)

/** The subtitle search's loading dialog: a message that the fetch updates. */
class SubtitleDialog(context: Context, @JvmField val message: TextView) : DialogHost(context, 0) {
    init {
        setView(message)
        setCancelable(true)
    }
}

/** The material dialog builder under its obfuscated name: k title, f neutral button, a cancelable, l show. */
open class q3(private val context: Context) {
    private var title: Int = 0
    private var view: View? = null
    private var cancelable = true
    private val buttons = ArrayList<Triple<Int, Int, DialogInterface.OnClickListener?>>()

    fun k(titleRes: Int): q3 = apply { title = titleRes }
    fun setView(v: View): q3 = apply { view = v }
    fun f(textRes: Int, listener: DialogInterface.OnClickListener?): q3 = apply { buttons.add(Triple(DialogInterface.BUTTON_NEUTRAL, textRes, listener)) }
    fun setNegativeButton(textRes: Int, listener: DialogInterface.OnClickListener?): q3 = apply { buttons.add(Triple(DialogInterface.BUTTON_NEGATIVE, textRes, listener)) }
    fun setPositiveButton(textRes: Int, listener: DialogInterface.OnClickListener?): q3 = apply { buttons.add(Triple(DialogInterface.BUTTON_POSITIVE, textRes, listener)) }
    fun a(cancel: Boolean): q3 = apply { cancelable = cancel }

    fun create(): r3 {
        val dialog = r3(context)
        if (title != 0) dialog.setTitle(title)
        view?.let { dialog.setView(it) }
        dialog.setCancelable(cancelable)
        for ((which, text, listener) in buttons) dialog.setButton(which, context.getString(text), listener)
        return dialog
    }

    fun l(): r3 = create().also { it.show() }
}

/** The app's alert dialog (DialogHost) under its obfuscated name: h is getButton. */
open class r3(context: Context) : DialogHost(context, 0) {
    fun h(which: Int): Button? = getButton(which)
}

/** The file picker launcher of the player (ActivityResultLauncher's launch is c). */
class SubtitleFilePicker(private val launcher: ActivityResultLauncher<Array<String>>) {
    fun c(mimeTypes: Array<String>) = launcher.launch(mimeTypes)
}

/** A size choice of the subtitle style dialog: saves subtitle_scale and restyles the subtitles. */
class SubtitleScaleClickListener(private val activity: PlayerActivity, private val scale: Float) : View.OnClickListener {
    override fun onClick(v: View) {
        AppPreferences.prefs(activity).edit().putFloat("subtitle_scale", scale).apply()
        activity.applySubtitleStyle()
    }
}

/** Switches of the player's dialogs; kind 1: the subtitle background. */
class CheckedChangeHandler(private val activity: PlayerActivity, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (kind == 1) {
            AppPreferences.prefs(activity).edit().putBoolean("subtitle_bg", checked).apply()
            activity.applySubtitleStyle()
        }
    }
}

/** Shows only the rows (lower-cased name, row) whose name holds the typed text; kind 3: the language picker. */
class FilterTextWatcher(private val rows: List<NV>, private val kind: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        val query = s.toString().trim().lowercase(Locale.ROOT)
        for (row in rows) (row.l as View).visibility = if ((row.k as String).contains(query)) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
}

/** Shows [message] on the UI thread, then gives the subtitle to the player (SubtitleDownloadTask's apply). */
class SubtitleApplyTask(
    private val activity: PlayerActivity,
    private val text: String,
    private val language: String?,
    private val label: String?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (!activity.isFinishing) activity.applySubtitle(SubtitleResult(text, language, label))
    }
}
