package session

import android.app.Activity
import android.content.Intent
import com.dorrenia.wish.activity.browse.BrowseActivity
import java.lang.ref.WeakReference

/**
 * Follows the screen in front for the login session, and takes the user on when a signup
 * completes: to the home screen, in a new task.
 */
class SessionHandler private constructor() {
    private var currentActivity: WeakReference<Activity>? = null

    fun onActivityStarted(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    /** The session has ended: the screens in front of it are left for the landing screen. */
    fun onLandingRedirect(activity: Activity) {
        currentActivity = null
    }

    /** Opens the home screen from the given screen, or from the one in front once it has gone. */
    fun onSignupComplete(activity: Activity) {
        val from = if (activity.isFinishing) currentActivity?.get() ?: activity else activity
        val intent = Intent(from, BrowseActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        from.startActivity(intent)
    }

    companion object {
        private val instance = SessionHandler()

        @JvmStatic
        fun getInstance(): SessionHandler = instance
    }
}
