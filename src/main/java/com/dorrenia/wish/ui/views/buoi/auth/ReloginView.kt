/*
 * A prompt that invites a returning user to sign in again. It shows the stored name and avatar and
 * sends the user's choice to a ReloginListener. setup must run first, because it is the only place
 * the two click handlers are attached. For an existing user, the handler works out the login mode
 * and builds a LoginRequestContext from stored credentials when the click happens, then passes
 * both to the listener.
 */
package com.dorrenia.wish.ui.views.buoi.auth

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger.TrackingEvent
import app.binding.ReloginPromptBinding
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.api.model.WishImage
import app.login3.LoginCredentialStore
import app.device.LoginPreferences
import app.text2.getFormattedString
import app.text2.getStringRes
import app.text2.layoutInflater
import com.dorrenia.wish.R
import provider.LoginFlow
import provider.LoginFlow.AuthType

class ReloginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated once, at construction, with this view as the parent. Every later step reads its
     * children through this binding.
     */
    val binding: ReloginPromptBinding = ReloginPromptBinding.inflate(layoutInflater, this)

    /**
     * Passwordless is checked first, so if both LoginFlow flags are set, the passwordless branch
     * wins. The isPasswordlessLogin preference is only copied into the context and does not choose
     * the branch. A missing stored credential leaves the id and credential fields null, but
     * isRelogin is still set.
     */
    private fun getLoginRequestContext(): LoginRequestContext {
        val isPasswordlessLogin = LoginPreferences.getBoolean("isPasswordlessLogin")
        return if (LoginFlow.isPasswordless) {
            val credential = LoginCredentialStore.getStoredCredential()
            LoginRequestContext().apply {
                accountId = credential?.id
                this.credential = credential?.credential
                isRelogin = true
                // The this. qualifier separates the context's property from the local variable of
                // the same name.
                this.isPasswordlessLogin = isPasswordlessLogin
            }
        } else if (LoginFlow.isSavedCredentialLogin) {
            // Passing true gives the saved-credential lookup, and its id goes into savedAccountId
            // instead of accountId.
            val credential = LoginCredentialStore.getStoredCredential(true)
            LoginRequestContext().apply {
                savedAccountId = credential?.id
                this.credential = credential?.credential
                isRelogin = true
                this.isPasswordlessLogin = isPasswordlessLogin
            }
        } else {
            LoginRequestContext().apply {
                isRelogin = true
            }
        }
    }

    /**
     * If the stored JSON is missing, or the WishImage constructor throws on it, image becomes null
     * instead of the exception spreading. The avatar is still set up with the name.
     */
    private fun setImage(name: String?) {
        val rawImage = LoginPreferences.getJson("LoggedInUserImage")
        val image: WishImage? = rawImage
            ?.runCatching { WishImage(this) }
            ?.getOrNull()
        binding.avatar.setup(image, name, false)
    }

    fun setup(onReloginListener: ReloginListener) {
        val userName = LoginPreferences.getString("LoggedInUserName")
        setImage(userName)
        // Greets the user by the first word of the stored name, else shows the generic text
        val logoText = userName?.let { name ->
            Regex("\\s").split(name, 0)
                .toTypedArray()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    getFormattedString(R.string.get_formatted_string, it.first())
                }
        } ?: getStringRes(R.string.get_string_res)

        binding.nameText.text = logoText

        // The subtitle text serves as the new-user link, and the follow button is the
        // existing-user action. Each handler sends its tracking event before it calls the
        // listener.
        binding.subtitleText.setOnClickListener {
            onNewUserClick(onReloginListener)
        }

        binding.followButton.setOnClickListener {
            onExistingUserClick(onReloginListener)
        }
    }

    private fun onNewUserClick(onReloginListener: ReloginListener) {
        TrackingEvent.CLICK_FAST_SIGN_IN_NEW_USER.send()
        onReloginListener.onNewUserRequested()
    }

    private fun onExistingUserClick(onReloginListener: ReloginListener) {
        TrackingEvent.CLICK_FAST_SIGN_IN_EXISTING_USER.send()

        // A null stored mode falls back to EMAIL. A non-null value is passed to AuthType.fromValue
        // as it is.
        val loginMode = LoginFlow.storedLoginMode
            ?.let { AuthType.fromValue(it) }
            ?: AuthType.EMAIL

        // The context is built at click time, so it reflects the credentials stored at that
        // moment, not at setup.
        onReloginListener.onLoginRequested(loginMode, getLoginRequestContext())
    }

    interface ReloginListener {
        fun onLoginRequested(loginMode: AuthType, loginRequestContext: LoginRequestContext)
        fun onNewUserRequested()
    }
}
