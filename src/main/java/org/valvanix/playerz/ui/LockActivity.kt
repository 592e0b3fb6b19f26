package org.valvanix.playerz.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.valvanix.playerz.R
import unnamed.AppPreferences
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.RemoteConfigCache
import java.security.MessageDigest

/**
 * Remote app lock: asks for a password of the config's lock (lock_pass_hashes holds their SHA-256
 * in hex). The right one unlocks this device for the lock's generation and opens Home.
 */
class LockActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        setContentView(R.layout.activity_lock)
        val password = findViewById<EditText>(R.id.lockPassword)!!
        val error = findViewById<TextView>(R.id.lockError)!!
        findViewById<View>(R.id.lockUnlock)!!.setOnClickListener {
            val config = RemoteConfigCache.getConfig(this)
            val digest = MessageDigest.getInstance("SHA-256").digest(password.text.toString().toByteArray())
            val hash = digest.joinToString("") { "%02x".format(it) }
            if (config.lockPassHashes.none { it.equals(hash, ignoreCase = true) }) {
                error.visibility = View.VISIBLE
                return@setOnClickListener
            }
            AppPreferences.getPrefs(this).edit().putInt("lock_unlocked_generation", config.lockGeneration).apply()
            IntentUtils.start(this, Intent(this, BrowseActivity::class.java))
            finish()
        }
    }

    companion object {
        /** Read by the gate (DeferredUiTask 1). */
        const val LOCK_FLAGS = 0
    }
}
