package analytics

import androidx.lifecycle.LiveData
import app.login3.UserProfile
import com.dorrenia.wish.api.model.WishCartItem

/** A tracker that the app's screens and cart report sessions, page views, products and purchases to. */
interface AnalyticsTracker {
    fun onSessionStart()

    fun onProductView(productId: String)

    fun onProductSave(productId: String)

    fun onPageView(pageViewType: PageType)

    fun onAddToCart(cartItem: WishCartItem)

    fun onPurchase(transactionId: String, cartAmount: Double, currencyCode: String)

    fun onUserProfileUpdated(userProfile: LiveData<UserProfile>)

    fun isEnabled(): Boolean

    /** The page a screen reports when it is viewed. */
    enum class PageType {
        ACCOUNT_SETTINGS,
        BRAND,
        BRANDED_CATEGORIES,
        BUYER_GUARANTEE,
        CHANGE_CURRENCY,
        CHANGE_EMAIL,
        CHANGE_ID_NUMBER,
        CHANGE_PASSWORD,
        CHANGE_PHONE_NUMBER,
        COMMERCE_CASH,
        COMMERCE_CASH_CART,
        COMMERCE_CASH_TERMS,
        COMMERCE_LOAN_CART,
        COUNTRY_SETTINGS,
        DAILY_LOGIN_BONUS,
        DATA_CONTROL_SETTINGS,
        EARNINGS_CENTER,
        EMAIL_NOTIFICATION_SETTINGS,
        EMPTY_CART,
        ENGAGEMENT_REWARD_CASH_OUT_INFO,
        FEED_SETTINGS,
        FORGOT_PASSWORD,
        IMAGE_SEARCH,
        INVITE_COUPON,
        LOGIN,
        MERCHANT,
        MORE,
        NOTIFICATIONS,
        NOTIFICATION_SETTINGS,
        PUSH_NOTIFICATION_SETTINGS,
        REWARDS,
        SEARCH,
        SETTINGS,
        SIGNUP_UPDATE_PROFILE,
        TAG,
        TEXT_VIEWER,
        UGC_VIDEO_CONTEST,
        UPDATE_PROFILE,
    }
}
