package dailylogin

import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec

/** The daily-login stamp row, shown inline by a screen's main content instead of the stamp popup. */
object DailyLoginStampRow {
    /** A main-content fragment that shows the stamp row itself. */
    interface Host {
        fun onDailyLoginStamp(spec: WishDailyLoginStampSpec)
    }
}
