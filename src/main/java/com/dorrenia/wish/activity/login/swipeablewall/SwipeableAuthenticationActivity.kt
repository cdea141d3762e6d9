/*
 * Builds the launch intent for a full-screen login wall and reads back what that intent carries
 * for its fragment. createIntent packs the banner source, an optional wall state and the screen to
 * reopen after login, and each getter below supplies a default when its extra is absent. The
 * activity itself only sets up its frame: no drawer, back allowed, no action-bar icon, and a
 * deep-link observer on its lifecycle.
 */
package com.dorrenia.wish.activity.login.swipeablewall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.actionbar.ActionBarManager
import app.fonts.IntentExtras
import app.lifecycle.DeepLinkLifecycleObserver
import app.login2.BannerType
import session.UserSession
import authentication.PromoType
import com.dorrenia.wish.ui.activities.common.FullScreenActivity

class SwipeableAuthenticationActivity : FullScreenActivity() {

    companion object {

        fun createIntent(context: Context, postLoginIntent: Intent?, loginChildViewState: PromoType?): Intent {
            return Intent(context, SwipeableAuthenticationActivity::class.java).apply {
                // Sets the class loader that the extras are read back with, which the nested
                // Intent stored under ExtraPreLoginIntent relies on.
                setExtrasClassLoader(this.javaClass.classLoader)
                putExtra("ExtraLouxConversion", UserSession.getInstance().louxConversion)
                // The wall state is written only when one is given, so a null PromoType leaves the
                // extra absent.
                loginChildViewState?.let {
                    putExtra("ExtraAuthWallState", it.value)
                }
                // The banner source is copied from the post-login intent, with UNKNOWN's value if
                // it has none. That intent is then tagged with ExtraFromLoux before being stored
                // for getPreLoginIntent, which changes the caller's own Intent object.
                if (postLoginIntent != null) {
                    putExtra(
                        "ExtraLouxSource",
                        postLoginIntent.getIntExtra(
                            "ExtraLouxSource",
                            BannerType.UNKNOWN.value
                        )
                    )
                    postLoginIntent.putExtra("ExtraFromLoux", true)
                    IntentExtras.putIntentExtra(this, "ExtraPreLoginIntent", postLoginIntent)
                }
                putExtra("ExtraAnimateSlideUpDown", true)
            }
        }
    }

    override fun createFragment(): SwipeableAuthenticationFragment {
        return SwipeableAuthenticationFragment()
    }

    /** The screen to reopen after the login, as createIntent stored it; null without one. */
    override fun getPreLoginIntent(): Intent? = IntentExtras.getParcelableExtra(intent, "ExtraPreLoginIntent") as Intent?

    fun hasExistingAccount() : Boolean {
        // False whenever the launching intent lacks this extra.
        return intent.getBooleanExtra("extraHasExistingAccount", false)
    }

    /** Opened from a logged-out conversion banner: createIntent stores the conversion it came with. */
    fun isLouxFlow(): Boolean = intent.getStringExtra("ExtraLouxConversion") != null

    /** The banner the flow came from, as createIntent stored it; UNKNOWN's value without one. */
    fun getBannerTypeValue(): Int = intent.getIntExtra("ExtraLouxSource", BannerType.UNKNOWN.value)

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun setUpLifecycle(savedInstanceState: Bundle?) {
        super.setUpLifecycle(savedInstanceState)
        // Registered after the base setup has run; the observer receives this activity.
        lifecycle.addObserver(DeepLinkLifecycleObserver(this))
    }

    override fun configureActionBar(actionBarManager: ActionBarManager) {
        super.configureActionBar(actionBarManager)
        // Clears any icon the base configuration may have set.
        actionBarManager.setActionBarIcon(ActionBarManager.ActionBarIcon.NO_ICON)
    }

}
