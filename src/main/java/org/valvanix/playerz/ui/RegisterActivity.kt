/*
 * Checks the entered email and password, sends them in a coroutine on lifecycleScope, and then
 * either stores the returned sign-in or shows the failure. The click listeners set up in onCreate
 * lead to register(). The network call runs on the IO dispatcher, and the result is handled back
 * on the main thread. On success the register button is hidden and the recovery section is shown.
 * The copy button then reads the code text that register() filled in.
 */
package org.valvanix.playerz.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.valvanix.playerz.R
import unnamed.ActionBackCallback
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.AuthResult
import unnamed.BaseActivity
import unnamed.IntentUtils
import unnamed.LocaleManager
import unnamed.RegisterBinding
import unnamed.RegisterStatusLoader
import unnamed.ResponseMapper
import unnamed.ViewActionFunction

/**
 * Creates an account with an email and a password. The new account is signed in at once, and its
 * recovery code is shown to be copied and kept.
 */
class RegisterActivity : BaseActivity() {
    lateinit var binding: RegisterBinding

    override fun attachBaseContext(base: Context) {
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        // The binding must be set before any listener runs, because every handler reads its views
        // and the lateinit property throws if it is read before it is set.
        binding = RegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 9))
        binding.backButton.setOnClickListener { IntentUtils.navigateBack(this) }
        binding.doneButton.setOnClickListener { IntentUtils.navigateBack(this) }
        binding.registerButton.setOnClickListener { register() }
        binding.copyButton.setOnClickListener { ViewActionFunction(13, this, binding.recoveryCodeText.text.toString()).invoke() }
    }

    fun register() {
        // Only the email is trimmed, so an email of only spaces counts as empty. The password is
        // not trimmed, so spaces count toward the minimum: "1234567 " has 8 characters and passes.
        val email = binding.emailInput.text.toString().trim()
        val password = binding.passwordInput.text.toString()
        when {
            email.isEmpty() || password.isEmpty() -> binding.statusText.setText(R.string.msg_all_fields_required)
            password.length < 8 -> binding.statusText.setText(R.string.msg_password_min)
            else -> {
                // Turning the button off blocks a second request while one is running; it is
                // turned back on only when the request fails.
                binding.registerButton.isEnabled = false
                binding.statusText.text = ""
                lifecycleScope.launch {
                    val body = ApiClient.jsonOf("email" to email, "password" to password)
                    // Only the post runs on IO; onSuccess and onFailure run after withContext
                    // returns, on the scope's main thread, so they can change views.
                    withContext(Dispatchers.IO) {
                        ApiClient.postWithFallback("/api/auth/register", null, body, ResponseMapper.ParseAuthResultWithRecovery)
                    }.onSuccess { answer ->
                        val account = answer as AuthResult
                        // The token, email and user id are saved before the recovery code is
                        // shown.
                        AppPreferences.saveAuth(this@RegisterActivity, account.token, email, account.userId)
                        binding.recoveryCodeText.text = account.recoveryCode
                        binding.recoverySection.visibility = View.VISIBLE
                        binding.registerButton.visibility = View.GONE
                    }.onFailure {
                        binding.registerButton.isEnabled = true
                        // The server's message shows in the app's language.
                        RegisterStatusLoader(this@RegisterActivity, it.message ?: getString(R.string.msg_request_failed)).load()
                    }
                }
            }
        }
    }
}
