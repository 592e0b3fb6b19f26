/*
 * Checks whether the backend can be reached each time this screen is created and after each retry,
 * then either opens the browse screen or shows a message and a retry button. check() puts the
 * views into the waiting state and starts the fetch. The fetch's callback goes through
 * runOnUiThread, so answered() changes views on the main thread.
 */
package org.valvanix.playerz.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import org.valvanix.playerz.R
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.RemoteConfigCache

/**
 * Start-up gate: runs Home's server check (the backend's config) and opens Home when the backend
 * answers; else says so and offers a retry.
 */
class ServerGateActivity : BaseActivity() {

    private lateinit var progress: ProgressBar
    private lateinit var message: TextView
    private lateinit var retry: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        setContentView(R.layout.activity_server_gate)
        progress = findViewById<ProgressBar>(R.id.gateProgress)!!
        message = findViewById<TextView>(R.id.gateMessage)!!
        retry = findViewById<View>(R.id.gateRetry)!!
        retry.setOnClickListener { check() }
        check()
    }

    private fun check() {
        progress.visibility = View.VISIBLE
        message.setText(R.string.gate_checking)
        retry.visibility = View.GONE
        // Comparing ok == true treats a null answer as a failure.
        RemoteConfigCache.launchFetch(this) { ok -> runOnUiThread { answered(ok == true) } }
    }

    private fun answered(ok: Boolean) {
        // The fetch can finish after the activity has closed; the check stops views from being
        // changed and a new screen from being started then.
        if (isFinishing || isDestroyed) return
        if (ok) {
            IntentUtils.start(this, Intent(this, BrowseActivity::class.java))
            // Finishing removes the gate, so pressing back from browse does not return to it.
            finish()
            return
        }
        progress.visibility = View.GONE
        message.setText(R.string.gate_unreachable)
        retry.visibility = View.VISIBLE
        retry.requestFocus()
    }
}
