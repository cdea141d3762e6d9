package com.dorrenia.wish.activity.browse

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.bottomnav.BottomNavDestination
import appconfig2.AppConfigManager
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.business.inappupdate.InAppUpdateManager
import com.dorrenia.wish.homepage.view.HomepageFragment
import com.dorrenia.wish.ui.activities.common.UiFragment
import kotlinx.coroutines.launch

/**
 * The home screen: the homepage feed with its own search toolbar and tabs, above the bottom
 * navigation with HOME selected. Deep-link query parameters of the launching intent are kept as
 * the screen's parameters, which the homepage feed sends with its requests.
 */
class BrowseActivity : Hilt_BrowseActivity() {

    @JvmField
    var inAppUpdateManager: InAppUpdateManager? = null

    @JvmField
    var appConfigManager: AppConfigManager? = null

    /** The query parameters of the launching deep link, or null when it has none. */
    val parameters: MutableMap<String?, String?>?
        get() {
            val uri = intent?.data ?: return null
            if (uri.isOpaque || uri.queryParameterNames.isEmpty()) return null
            return uri.queryParameterNames.associateWithTo(LinkedHashMap<String?, String?>()) {
                uri.getQueryParameter(it)
            }
        }

    override fun hasActionBar(): Boolean = false

    override fun createMainContentFragment(): UiFragment<*> = HomepageFragment()

    override fun getNavigationPage(): BottomNavDestination = BottomNavDestination.HOME

    override fun initialize(savedInstanceState: Bundle?) {
        // A new session's home screen checks the install's deferred link, then the login actions the server asks for.
        if (savedInstanceState == null) serviceFragment?.checkDeferredDeepLink()
        // A recommended minimum version from the app config prompts a flexible in-app update,
        // at most once a day; a downloaded update is installed at once.
        appConfigManager?.minRecommendedVersionCode?.observe(this) { minVersion ->
            val updateManager = inAppUpdateManager ?: return@observe
            val versionCode = WishApplication.instance.versionCode
            if (minVersion != null && updateManager.shouldPromptUpdate(minVersion, versionCode)) {
                lifecycleScope.launch {
                    if (updateManager.isUpdateRequired(minVersion) && updateManager.startUpdateFlow(this@BrowseActivity)) {
                        updateManager.completeUpdate()
                    }
                }
            }
        }
    }

    /** Called by the homepage once its feed is set up: the screen's spinner is no longer needed. */
    fun onHomepageReady() {
        hideLoadingSpinner()
    }
}
