/*
 * Plugs Amplitude into the shared AnalyticsTracker interface: every event callback is a no-op,
 * only user profile updates are forwarded to AmplitudeAnalytics, and the tracker always reports
 * itself enabled.
 */
package analytics.amplitude

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import app.login3.UserProfile
import com.dorrenia.wish.api.model.WishCartItem

object AmplitudeAnalyticsTracker : AnalyticsTracker {
    override fun onSessionStart() {
    }

    override fun onProductView(productId: String) {
    }

    override fun onProductSave(productId: String) {
    }

    override fun onPageView(pageViewType: AnalyticsTracker.PageType) {
    }

    override fun onAddToCart(cartItem: WishCartItem) {
    }

    override fun onPurchase(transactionId: String, cartAmount: Double, currencyCode: String) {
    }

    override fun onUserProfileUpdated(userProfile: LiveData<UserProfile>) = AmplitudeAnalytics.observeUserProfile(userProfile)
    override fun isEnabled(): Boolean = true
}
