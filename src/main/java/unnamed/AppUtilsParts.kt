package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import com.google.android.material.slider.Slider
import okhttp3.MediaType
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.Sink
import okio.Timeout
import java.io.OutputStream

/*
 * The library pieces that AppUtils' merged library members name (protobuf serialisation of the
 * Play-services copy, Retrofit's buffering converter, OkHttp's file system), with only the members
 * those call, and the app pieces of its colour dialog.
 */

/** A library interface of the merged class; nothing calls its member. */
interface xR {
    fun t(views: AccountDialogViews): wR
}

open class wR

object Mm0 {
    @JvmField val b = wR()
}

/** A protobuf message of the Play-services copy. */
abstract class jJ0 : VO0()

/** protobuf's Schema and Protobuf registry: the same runtime pieces as MovieListingOptions'. */
typealias aQ0 = MessageWriter
typealias VP0 = tB0

/** protobuf's CodedOutputStream over an array (b = its writer once made, e = the bytes written). */
typealias EO0 = Sy0

/** protobuf's CodedOutputStreamWriter. */
typealias Id0 = Ct0

/** OkHttp's ResponseBody.create(contentType, contentLength, source): a body read from [source]. */
class x30(contentType: MediaType?, contentLength: Long, source: BufferedSource, kind: Int) :
    x60(source.asResponseBody(contentType, contentLength))

/** okio's OutputStreamSink (kind 1): writes what it is given to [out]. */
class D6(@JvmField val kind: Int, private val out: OutputStream, private val timeout: Timeout) : Sink {
    override fun write(source: Buffer, byteCount: Long) {
        timeout.throwIfReached()
        source.copyTo(out, 0, byteCount)
        source.skip(byteCount)
    }

    override fun flush() = out.flush()

    override fun timeout(): Timeout = timeout

    override fun close() = out.close()
}

/** The app's dialog styling (ThemeStyler) under the names the colour dialog calls. */
object UiStyle {
    @JvmField val accentColor = ThemeStyler.accentColor

    @JvmStatic
    fun roundedBackground(context: Context, radiusDp: Int, color: Int): GradientDrawable =
        ThemeStyler.createRoundedBackground(context, radiusDp, color)

    @JvmStatic
    fun styleSlider(slider: Slider) = ThemeStyler.tintSlider(slider)

    @JvmStatic
    fun styleDialog(decorView: View?) = ThemeStyler.refreshDecorView(decorView)
}

object DeviceUtils {
    @JvmStatic
    fun isTv(context: Context): Boolean = ActivityUtils.isTvDevice(context)

    /** The TV check under the name UiTaskRunnable calls. */
    @JvmStatic
    fun isTelevision(context: Context): Boolean = TvDragCallback.isTvDevice(context)
}

/**
 * A colour wheel: hue round the circle, saturation out from the centre, at the brightness the
 * slider sets. A touch picks the colour under it and reports it.
 */
class ColorWheelView(context: Context) : View(context) {
    private val hsv = floatArrayOf(0f, 0f, 1f)
    private var onColorChanged: ((Int) -> Unit)? = null
    private val wheel = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shade = Paint(Paint.ANTI_ALIAS_FLAG)
    private val marker = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** Sets the colour shown without reporting it. */
    fun setColorSilently(color: Int) {
        Color.colorToHSV(color, hsv)
        invalidate()
    }

    fun setOnColorChanged(listener: (Int) -> Unit) {
        onColorChanged = listener
    }

    /** Brightness 0..1; the colour picked so far is reported at the new brightness. */
    fun setBrightness(value: Float) {
        hsv[2] = value
        invalidate()
        onColorChanged?.invoke(Color.HSVToColor(hsv))
    }

    private val radius get() = minOf(width, height) / 2f

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        wheel.shader = SweepGradient(cx, cy, hues, null)
        canvas.drawCircle(cx, cy, radius, wheel)
        shade.shader = RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        canvas.drawCircle(cx, cy, radius, shade)
        // The brightness darkens the whole wheel.
        canvas.drawColor(Color.argb(((1f - hsv[2]) * 255).toInt(), 0, 0, 0), android.graphics.PorterDuff.Mode.SRC_ATOP)
        val angle = Math.toRadians(hsv[0].toDouble())
        val distance = hsv[1] * radius
        canvas.drawCircle(cx + (Math.cos(angle) * distance).toFloat(), cy + (Math.sin(angle) * distance).toFloat(), 8 * resources.displayMetrics.density, marker)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val dx = event.x - width / 2f
        val dy = event.y - height / 2f
        val hue = Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())).toFloat()
        hsv[0] = if (hue < 0) hue + 360f else hue
        hsv[1] = (Math.hypot(dx.toDouble(), dy.toDouble()).toFloat() / radius).coerceIn(0f, 1f)
        invalidate()
        onColorChanged?.invoke(Color.HSVToColor(hsv))
        return true
    }
}
