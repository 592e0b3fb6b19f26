/*
 * Sends each animation frame to one target, chosen by mode. Modes 0 to 4 copy the animator's Float
 * value, or its fraction, into an overlay, a drawer scrim, a control bar, a ripple or a spotlight.
 * Any other mode redraws the parent of the seek-speed toggle. The target must be the type its mode
 * casts to, or the frame throws a ClassCastException.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import org.valvanix.playerz.ui.SeekRippleView
import org.valvanix.playerz.ui.SpotlightView

class AnimatedValueUpdater(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes mode at 5, so every frame takes the else branch.
     */
    constructor(target: PlayerSettings, view: View) : this(target, 5)

    override fun onAnimationUpdate(anim: ValueAnimator) {
        when (mode) {
            0 -> {
                (target as OverlayView).let {
                    it.alphaValue = anim.animatedValue as Float
                    it.invalidate(it.dirtyRect)
                }
            }
            1 -> {
                // Uses animatedFraction rather than the value, so the scrim alpha follows the
                // animator's progress.
                val scrimAlpha = Interpolation.lerp(ScrimDefaults.ALPHA, anim.animatedFraction, 0)
                (target as DrawerLayout).setScrimColor(ColorMath.withAlpha(-1728053248, scrimAlpha))
            }
            2 -> {
                val player = target as PlayerControlBarsToggle
                player.contentView.alpha = anim.animatedValue as Float
            }
            3 -> {
                (target as SeekRippleView).let {
                    it.radius = anim.animatedValue as Float
                    it.invalidate()
                }
            }
            4 -> {
                (target as SpotlightView).let {
                    it.progress = anim.animatedValue as Float
                    it.invalidate()
                }
            }
            else -> {
                val settings = target as PlayerSettings
                val binding = settings.seekSpeedToggle as PlayerControlSeekSpeedToggle
                (binding.view.parent as View).invalidate()
            }
        }
    }
}
