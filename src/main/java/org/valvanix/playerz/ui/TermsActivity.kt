package org.valvanix.playerz.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import unnamed.ActionBackCallback
import unnamed.ActivityTermsBinding
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.LocaleManager
import unnamed.UiTaskRunnable

/** The terms of use; Accept closes the screen with RESULT_OK. */
class TermsActivity : BaseActivity() {
    lateinit var binding: ActivityTermsBinding

    override fun attachBaseContext(base: Context) {
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Once laid out: the TV focus outline, and on TV the focus on Accept.
        binding.root.post(UiTaskRunnable(2, binding, this))
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 12))
        binding.acceptButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            IntentUtils.navigateBack(this)
        }
    }

    companion object {
        @JvmField
        val stableState = 0
    }
}
