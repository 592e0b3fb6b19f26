/*
 * Handles a tap on the recovery code. Mode 0 copies the code to the clipboard under a fixed label
 * and confirms with a toast. Any other mode starts RecoveryRequestFlow with the code.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.AccountActivity

class RecoveryCodeAction(
    private val activity: AccountActivity,
    private val recoveryCode: String,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("ValvaNix recovery code", recoveryCode))
            Toast.makeText(activity, R.string.msg_copied, Toast.LENGTH_SHORT).show()
        } else {
            // Because it runs in lifecycleScope, the flow is cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                RecoveryRequestFlow(recoveryCode, activity)()
            }
        }
    }
}
