/*
 * Shows the attributions screen in the app's chosen locale, with a back-press callback and a back
 * button that calls IntentUtils.navigateBack.
 */
package org.valvanix.playerz.ui

import android.content.Context
import android.os.Bundle
import unnamed.ActionBackCallback
import unnamed.AttributionsBinding
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.LocaleManager

/** The open-source libraries and data sources the app is built on. */
class AttributionsActivity : BaseActivity() {
    lateinit var binding: AttributionsBinding

    override fun attachBaseContext(base: Context) {
        // LocaleManager gets applyOverrideConfiguration here, before super.attachBaseContext
        // attaches the wrapped context.
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        // binding is lateinit, so reading it before this assignment throws; the back button's
        // listener below relies on it.
        binding = AttributionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 2))
        binding.backButton.setOnClickListener { IntentUtils.navigateBack(this) }
    }

    companion object {
        @JvmField
        val defaultFlags = 0
    }
}
