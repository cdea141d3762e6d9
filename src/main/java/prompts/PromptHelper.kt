package prompts

import android.app.Activity
import android.content.Context
import app.address.requestNotificationPermission
import app.address.shouldShowNotificationModal
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * The prompt a screen may show on opening: the request to post notifications, while the app may
 * still ask (Android 13 and up, at most twice) and the notification prompt experiment is on.
 */
object PromptHelper {
    @JvmStatic
    fun maybeShowPrompt(context: Context, activity: Activity, triggerLogin: Boolean) {
        val baseActivity = activity as? BaseActivity ?: return
        if (baseActivity.isFinishing || !shouldShowNotificationModal(baseActivity)) return
        requestNotificationPermission(baseActivity, triggerLogin)
    }
}
