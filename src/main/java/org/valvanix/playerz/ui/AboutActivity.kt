/*
 * The About screen, which applies the chosen locale and offers back, Attributions and Terms
 * buttons.
 */
package org.valvanix.playerz.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import unnamed.ActionBackCallback
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.LocaleManager
import org.valvanix.playerz.R

/** About the app, with its Attributions and Terms screens. */
class AboutActivity : BaseActivity() {
    override fun attachBaseContext(base: Context) {
        // Runs before super.attachBaseContext so that the activity is created with the chosen
        // locale's configuration.
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        setContentView(R.layout.activity_about)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 0))
        // The on-screen back arrow, which leaves the screen through IntentUtils.navigateBack like
        // the system back handler registered above.
        findViewById<ImageView>(R.id.backButton)!!.setOnClickListener { IntentUtils.navigateBack(this) }
        findViewById<Button>(R.id.attributionsButton)!!.setOnClickListener {
            IntentUtils.start(this, Intent(this, AttributionsActivity::class.java))
        }
        findViewById<Button>(R.id.termsButton)!!.setOnClickListener { IntentUtils.start(this, Intent(this, TermsActivity::class.java)) }
    }
}
