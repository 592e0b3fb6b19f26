/*
 * Decodes a poster sized to the poster view on the IO dispatcher, caches it and shows it, fading
 * it in unless skipAnim is set.
 */
package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.valvanix.playerz.ui.DetailActivity

class PosterLoadCoroutine(
    private val activity: DetailActivity,
    private val posterUrl: String,
    private val skipAnim: Boolean
) {
    suspend operator fun invoke() {
        // Before layout the view's width is 0, so the screen width is used instead.
        val targetW = activity.binding.posterImage.width.let { w -> if (w > 0) w else activity.resources.displayMetrics.widthPixels }
        val bmp: Bitmap? = withContext(Dispatchers.IO) { loadPosterBitmap(posterUrl, targetW) }
        if (bmp != null) {
            ImageCache.put(posterUrl, bmp)
            activity.binding.posterImage.setImageBitmap(bmp)
            if (!skipAnim) activity.binding.posterImage.animate().alpha(1f).setDuration(220L).start()
            else activity.binding.posterImage.alpha = 1f
        } else if (!skipAnim) {
            // With no bitmap the view is still made fully opaque, without the fade.
            activity.binding.posterImage.alpha = 1f
        }
    }
}
