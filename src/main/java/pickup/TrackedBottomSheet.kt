package pickup

import analytics.events.ScreenId
import analytics.events.ScreenSessionTracker
import android.content.Context
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * While the sheet exists, the host activity's screen session is paused and this sheet's session
 * runs in its place.
 */
abstract class TrackedBottomSheet protected constructor(context: Context, currentSessionId: ScreenId) :
    BottomSheetDialog(context) {
    private val activitySessionId: ScreenId?
    private val currentSessionId: ScreenId

    /**
     * The swap happens at construction, not on show(). A sheet built but never shown leaves the
     * activity's session ended.
     */
    init {
        this.currentSessionId = currentSessionId
        activitySessionId = getActivitySession(context)
        // Activate this bottom sheet's session.
        activateSession()
    }

    private fun restoreSession() {
        // Restore the activity's session.
        ScreenSessionTracker.endSession(currentSessionId)
        ScreenSessionTracker.startSession(activitySessionId)
    }

    /**
     * Returns null when the context is not a BaseActivity, and that null is then passed to the
     * session tracker.
     */
    private fun getActivitySession(context: Context): ScreenId? {
        var activity: BaseActivity? = null
        if (context is BaseActivity) {
            activity = context
        }
        return activity?.getScreenId()
    }

    private fun activateSession() {
        // Manage session tracking from a bottom sheet by pausing the activity's session while the sheet is presented,
        // and restore the activity's session upon bottom sheet dismissal.
        ScreenSessionTracker.endSession(activitySessionId)
        ScreenSessionTracker.startSession(currentSessionId)
    }

    /**
     * Cancel also ends in dismiss(), so every way of closing restores the activity's session
     * before the window goes away.
     */
    override fun dismiss() {
        restoreSession()
        super.dismiss()
    }

    /**
     * The value goes through getPixelDimension before use. A null behavior leaves the peek height
     * unchanged.
     */
    protected fun setPeekHeight(behavior: BottomSheetBehavior<*>?, height: Int) {
        behavior?.peekHeight = context.getPixelDimension(height)
    }
}
