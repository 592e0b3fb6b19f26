package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.widget.ImageView
import org.valvanix.playerz.ui.HeroFadeView

/** Shows a hero backdrop cut to its view, its bottom fading out over HeroFadeView.DEFAULT_FADE dp. */
object HeroFadeHelper {
    @JvmStatic
    fun applyBitmap(view: ImageView, bitmap: Bitmap) {
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) {
            view.setImageBitmap(bitmap)
            return
        }
        // Already fitted to this size: show it as it is.
        if (bitmap.width == width && bitmap.height == height && bitmap.hasAlpha()) {
            view.setImageBitmap(bitmap)
            return
        }
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // Centre crop: the bitmap scaled to cover the view, the overflow cut evenly.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val cropW = (width / scale).toInt()
        val cropH = (height / scale).toInt()
        val left = (bitmap.width - cropW) / 2
        val top = (bitmap.height - cropH) / 2
        canvas.drawBitmap(bitmap, Rect(left, top, left + cropW, top + cropH), Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
        val fade = minOf(height, (HeroFadeView.DEFAULT_FADE * view.resources.displayMetrics.density).toInt())
        val mask = Paint().apply {
            shader = LinearGradient(0f, (height - fade).toFloat(), 0f, height.toFloat(), -0x1000000, 0, Shader.TileMode.CLAMP)
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        canvas.drawRect(0f, (height - fade).toFloat(), width.toFloat(), height.toFloat(), mask)
        view.setImageBitmap(out)
    }
}
