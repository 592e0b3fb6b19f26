package org.valvanix.playerz.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch
import org.valvanix.playerz.R
import unnamed.AccountBinding
import unnamed.ActionBackCallback
import unnamed.AppPreferences
import unnamed.AvatarUploadJob
import unnamed.BaseActivity
import unnamed.DialogBinding
import unnamed.IntentUtils
import unnamed.JsonBody
import unnamed.LocaleManager
import unnamed.MediaPickRequest
import unnamed.loadAccountSession
import unnamed.signIn
import unnamed.verifyAuth

/**
 * The account: signed out, the sign-in form (with register and forgot password); signed in, the
 * profile (avatar, name, membership) with its actions. The stored session is checked with the
 * server each time the screen shows, and again on pull to refresh.
 */
class AccountActivity : BaseActivity() {
    lateinit var binding: AccountBinding

    @JvmField
    var passwordVisible = false

    /** The avatar shown in the profile, for the full-screen view; null when there is none. */
    @JvmField
    var avatarBitmap: Bitmap? = null

    /** Picks a new avatar; the picked image is uploaded at once. */
    @JvmField
    val avatarPicker: ActivityResultLauncher<MediaPickRequest> =
        registerForActivityResult(MediaPickRequest.Contract()) { uri ->
            if (uri != null) lifecycleScope.launch { AvatarUploadJob(this@AccountActivity, uri) }
        }

    override fun attachBaseContext(base: Context) {
        LocaleManager.applyConfiguration(base, ::applyOverrideConfiguration)
        super.attachBaseContext(LocaleManager.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IntentUtils.configure(this)
        binding = AccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, ActionBackCallback(this, 1))
        // the screen's buttons, each an AccountActionClickListener action
        listOf(
            binding.registerButton, binding.logoutButton, binding.changeUsernameButton, binding.changePasswordButton,
            binding.recoveryCodeButton, binding.forgotPasswordButton, binding.deleteAccountButton, binding.passwordToggle,
            binding.avatarImage, binding.changeAvatarButton, binding.removeAvatarButton, binding.closeButton, binding.loginButton,
        ).forEachIndexed { action, button -> button.setOnClickListener(unnamed.AccountActionClickListener(this, action)) }
        binding.swipeRefresh.setOnRefreshListener {
            val token = AppPreferences.getAuthToken(this)
            if (token == null) binding.swipeRefresh.isRefreshing = false
            else lifecycleScope.launch { loadAccountSession(token) }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUi()
        val token = AppPreferences.getAuthToken(this) ?: return
        lifecycleScope.launch {
            verifyAuth(token, this@AccountActivity) { showSignedOut() }
            refreshUi()
        }
    }

    /** Signs in with the email and password of the form. */
    fun login() {
        val email = binding.emailInput.text.toString().trim()
        val password = binding.passwordInput.text.toString()
        if (email.isEmpty() || password.isEmpty()) {
            showLoginError(this, getString(R.string.msg_all_fields_required))
            return
        }
        binding.loginError.visibility = View.GONE
        showLoading(true)
        lifecycleScope.launch { signIn(this@AccountActivity, email, password) }
    }

    /** Shows the form or the profile, as the stored account says. */
    fun refreshUi() {
        val token = AppPreferences.getAuthToken(this)
        binding.signedOutSection.visibility = if (token == null) View.VISIBLE else View.GONE
        binding.signedInSection.visibility = if (token == null) View.GONE else View.VISIBLE
        if (token == null) {
            avatarBitmap = null
            return
        }
        val secure = AppPreferences.getSecurePrefs(this)
        binding.usernameText.text = AppPreferences.INSTANCE.getAuthUsername(this)
        val since = DateFormat.getDateInstance().format(Date(secure.getLong("auth_created_at", 0L) * 1000L))
        binding.statusText.text = getString(if (AppPreferences.isAuthVip(this)) R.string.account_vip else R.string.account_member, since)
        val avatar = secure.getString("auth_avatar", null)
        avatarBitmap = avatar?.let { text ->
            runCatching { Base64.decode(text.substringAfter("base64,"), Base64.DEFAULT) }.getOrNull()
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        if (avatarBitmap != null) binding.avatarImage.setImageBitmap(avatarBitmap) else binding.avatarImage.setImageResource(R.drawable.ic_account)
        binding.removeAvatarButton.visibility = if (avatar == null) View.GONE else View.VISIBLE
    }

    // Other names of refreshUi that the account jobs call.
    fun refreshAccountViews() = refreshUi()
    fun refreshProfile() = refreshUi()
    fun reloadProfile() = refreshUi()
    fun refreshAccount() = refreshUi()
    fun refreshAccountState() = refreshUi()
    fun showSignedOut() = refreshUi()

    fun setLoading(loading: Boolean) {
        binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        binding.loginButton.isEnabled = !loading
    }

    fun showLoading(loading: Boolean) = setLoading(loading)

    fun showMessage(message: String) = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()

    fun showError(message: String) = showMessage(message)

    fun showDialogError(views: DialogBinding, message: String) = showError(views, message)

    fun errorMessage(message: String?): String = describeError(this, message)

    companion object {
        @JvmField
        val classInit = 0

        @JvmField
        val CLASS_MARKER = 0

        @JvmField
        val defaultFlags = 0

        /** The server's message, or a general one when there is none. formatError is its other name. */
        @JvmStatic
        fun describeError(activity: AccountActivity, message: String?): String =
            message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.msg_request_failed)

        @JvmStatic
        fun formatError(activity: AccountActivity, message: String?): String = describeError(activity, message)

        @JvmStatic
        fun showLoginError(activity: AccountActivity, message: String) {
            activity.binding.loginError.text = message
            activity.binding.loginError.visibility = View.VISIBLE
        }

        /** Shows message in the change-password dialog. */
        @JvmStatic
        fun showError(views: DialogBinding, message: String) {
            views.errorText.text = message
            views.errorText.visibility = View.VISIBLE
        }

        /** Stores the account fields of a profile answer and shows them. */
        @JvmStatic
        fun applyAccountResult(activity: AccountActivity, profile: JsonBody) {
            AppPreferences.setAuthVip(activity, profile.vip)
            AppPreferences.setAuthAvatar(activity, profile.avatar)
            AppPreferences.setAuthCreatedAt(activity, profile.createdAt)
            activity.refreshUi()
        }

        /**
         * A dialog with title, message, an optional view and two buttons; the positive one runs
         * onPositive, and closes the dialog unless it holds a view (an input that the action checks
         * first: it closes the dialog itself). mask names the arguments left to their defaults.
         */
        @JvmStatic
        fun createDialog(
            activity: AccountActivity, title: String, message: String?, view: View?, positiveLabel: String,
            onPositive: Function0<*>?, negativeLabel: String?, onNegative: Function0<*>?, onDismiss: Function0<*>?, mask: Int,
        ): Dialog {
            val dialog = AlertDialog.Builder(activity).setTitle(title).setMessage(message).setView(view)
                .setPositiveButton(positiveLabel, null)
                .setNegativeButton(negativeLabel) { _, _ -> onNegative?.invoke() }
                .create()
            dialog.setOnDismissListener { onDismiss?.invoke() }
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    onPositive?.invoke()
                    if (view == null) dialog.dismiss()
                }
            }
            return dialog
        }

        /** A single-line input of the account dialogs; password masks it. */
        @JvmStatic
        fun createInput(activity: AccountActivity, density: Float, hint: String, password: Boolean): EditText {
            val input = EditText(activity)
            input.hint = hint
            input.setSingleLine()
            input.inputType = if (password) 129 else 1
            input.setBackgroundResource(R.drawable.search_box_bg)
            input.setTextColor(activity.getColor(R.color.text_primary))
            input.setHintTextColor(activity.getColor(R.color.text_tertiary))
            input.setPadding((14 * density).toInt(), (12 * density).toInt(), (14 * density).toInt(), (12 * density).toInt())
            return input
        }
    }
}
