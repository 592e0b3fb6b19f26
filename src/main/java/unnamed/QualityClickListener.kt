package unnamed

import android.content.DialogInterface
import org.valvanix.playerz.ui.PlayerActivity
import unnamed.pairs.Pair

/** The quality picker: (height, label) rows, -1 for automatic; the pick caps the video height. */
class QualityClickListener(val options: List<*>, val activity: PlayerActivity, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val height = ((options[which] as Pair).first as Number).toInt()
        activity.selectQuality(if (height < 0) null else height)
        dialog?.dismiss()
    }
}
