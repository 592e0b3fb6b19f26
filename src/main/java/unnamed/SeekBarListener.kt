/*
 * Turns the seek bar's progress into a window brightness fraction; kind is never checked, so every
 * instance does this.
 */
package unnamed

import android.widget.SeekBar
import org.valvanix.playerz.ui.PlayerActivity

/** Kind 1: the brightness dialog's bar sets the window brightness (5..100 %). */
class SeekBarListener(val activity: PlayerActivity, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress below 5 is raised to 5, so progress 3 gives 0.05 and progress 80 gives 0.8.
        activity.setWindowBrightness(progress.coerceAtLeast(5) / 100f)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
