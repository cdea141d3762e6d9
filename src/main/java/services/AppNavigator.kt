/*
 * Module contract for navigation. It builds fragments by class name and intents for wishlists and
 * product ratings, opens the profile, support and settings screens, and reports whether it handled
 * an activity result.
 */
package services

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

interface AppNavigator : Module {
    fun createFragment(className: String): Fragment
    fun createWishlistIntent(context: Context, wishlistId: String, isCurrentUser: Boolean): Intent
    fun createProductRatingIntent(context: Context, productId: String, requestId: String, productRatingId: String?): Intent
    fun openUserProfile(userId: String)
    fun openSupport(context: Context)
    fun handleActivityResult(resultCode: Int, data: Intent?): Boolean
    fun openSettings(activity: Activity)
}
