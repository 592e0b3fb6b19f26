package org.valvanix.playerz.ui

import android.os.Bundle
import unnamed.BaseActivity
import unnamed.ClickHandler2
import unnamed.ForceUpdateBinding
import unnamed.IntentUtils
import unnamed.RemoteConfigCache

/**
 * Asks the user to update when the config requires a newer build than this one (157). Its download
 * button is ClickHandler2 3 (the shared dispatchers), which runs ForceUpdateDownloadJob.
 */
class ForceUpdateActivity : BaseActivity() {

    lateinit var binding: ForceUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        binding = ForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val text = RemoteConfigCache.getConfig(this).forceUpdateMessage
        if (text.isNotBlank()) binding.updateMessage.text = text
        binding.downloadButton.setOnClickListener(ClickHandler2(RemoteConfigCache.getConfig(this), binding, this, 3))
        binding.downloadButton.requestFocus()
    }

    companion object {
        /** Read by the gate (DeferredUiTask 1) and the download button (ClickHandler2 3). */
        const val UPDATE_FLAGS = 0
        const val CLASS_MARKER = 0
    }
}
