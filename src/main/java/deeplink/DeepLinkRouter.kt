package deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.device.AppStoreNavigator
import app.featurelink.Deeplink
import app.featurelink.Deeplink.DeeplinkType
import app.identity.DocumentType
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.browse.createFeedIntent
import com.dorrenia.wish.activity.buyerguarantee.BuyerGuaranteeActivity
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.commerceloan.CommerceLoanCartActivity
import com.dorrenia.wish.activity.cart.shipping.StandaloneManageAddressesActivity
import com.dorrenia.wish.activity.category.LandingPageActivity
import com.dorrenia.wish.activity.feed.brand.BrandFeedActivity
import com.dorrenia.wish.activity.feed.collections.CollectionFeedActivity
import com.dorrenia.wish.activity.feed.merchant.MerchantFeedActivity
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandsFeedActivity
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity
import com.dorrenia.wish.activity.feed.tag.TagFeedActivity
import com.dorrenia.wish.activity.instructions.InstructionPageActivity
import com.dorrenia.wish.activity.login.swipeablewall.SwipeableAuthenticationActivity
import com.dorrenia.wish.activity.managepayments.ManagePaymentsActivity
import com.dorrenia.wish.activity.notifications.NotificationsActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.profile.ProfileActivity
import com.dorrenia.wish.activity.profile.update.UpdateProfileActivity
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity
import com.dorrenia.wish.activity.settings.accountsettings.AccountSettingsActivity
import com.dorrenia.wish.activity.settings.accountsettings.dorvafen.DorvaFenActivity
import com.dorrenia.wish.activity.settings.changecurrency.ChangeCurrencyActivity
import com.dorrenia.wish.activity.settings.changeemail.ChangeEmailActivity
import com.dorrenia.wish.activity.settings.changepassword.ChangePasswordActivity
import com.dorrenia.wish.activity.settings.changeuseridentityfield.ChangeUserIdentityFieldActivity
import com.dorrenia.wish.activity.settings.changephonenumber.ChangePhoneNumberActivity
import com.dorrenia.wish.activity.settings.datacontrol.DataControlSettingsActivity
import com.dorrenia.wish.activity.settings.feed.FeedSettingsActivity
import com.dorrenia.wish.activity.settings.notifications.EmailSettingsActivity
import com.dorrenia.wish.activity.settings.notifications.NotificationSettingsActivity
import com.dorrenia.wish.activity.settings.notifications.SmsSettingsActivity
import com.dorrenia.wish.activity.settings.push.PushNotificationSettingsActivity
import com.dorrenia.wish.activity.storefront.StorefrontActivity
import com.dorrenia.wish.activity.textviewer.TextViewerActivity
import com.dorrenia.wish.activity.ugcvideocontest.UgcVideoContestActivity
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.WishBrandFilter
import com.dorrenia.wish.ui.activities.buoi.userverification.EmailConfirmationActivity
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity

/**
 * Opens a deep link in this app: the screen that its type names, with the link's data in the extras that the
 * screen reads. DeepLinkActivity, which the manifest's intent filters hand every link of the app's scheme and
 * web host, opens each link through it, and so do the app's own links.
 */
object DeepLinkRouter {
    /**
     * Returns false, and opens nothing, when the link names no screen of the app. extras: what the opener handed
     * on with the link (DeeplinkNavigator's extras, the feed it was tapped in), for the screen.
     */
    @JvmStatic
    @JvmOverloads
    fun route(activity: Activity, deepLink: DeepLink, extras: Bundle? = null): Boolean {
        if (deepLink.url.isEmpty()) return false
        val link = Deeplink(deepLink.url)
        // The rate-app links (a settings row, the rating popup's wish://launch_in_app_review) open the store's page.
        if (link.type == DeeplinkType.RATE_APP || link.type == DeeplinkType.LAUNCH_IN_APP_REVIEW) {
            AppStoreNavigator.openStorePage(activity)
            return true
        }
        val intent = createIntent(activity, link) ?: return false
        extras?.let { intent.putExtras(it) }
        // The screen that the link opened can tell (NotificationSettingsActivity counts it as opened by a link).
        intent.putExtra("ExtraSourceDeeplinkUri", link.uri)
        activity.startActivity(intent)
        return true
    }

    /** The screen that the link names, with its data; null when it names none, or lacks the id its screen needs. */
    @JvmStatic
    fun createIntent(context: Context, link: Deeplink): Intent? = when (link.type) {
        DeeplinkType.HOME -> link.categoryId?.let { createFeedIntent(context, it, link.title) }
            ?: Intent(context, BrowseActivity::class.java)
        DeeplinkType.PRODUCT -> link.productId?.let { id ->
            ProductDetailsActivity.createIntent(context, id).also { ProductDetailsActivity.putInitialVariationId(it, link.variationId) }
        }
        DeeplinkType.SEARCH, DeeplinkType.SEARCH_FEED ->
            link.query?.let { SearchFeedActivity.createIntent(context, it, null, null, null, null) }
        DeeplinkType.COLLECTION_FEED -> link.feedTagId?.let {
            CollectionFeedActivity.createIntent(context, it, HashMap(link.params), link.title, null, link.trayId, null)
        }
        DeeplinkType.BRAND_FEED -> (link.brand ?: link.target)?.let {
            Intent(context, BrandFeedActivity::class.java).putExtra(BrandFeedActivity.EXTRA_BRAND_FILTER, WishBrandFilter(it))
        }
        DeeplinkType.TABBED_CATEGORIES_PAGE, DeeplinkType.CATEGORIES_COLLECTION_PAGE -> (link.categoryId ?: link.target)?.let {
            LandingPageActivity.createCategoryIntent(context, null, link.title, it, link.type)
        }
        DeeplinkType.WISHLIST -> (link.wishlistId ?: link.target)?.let {
            Intent(context, WishlistActivity::class.java).putExtra(WishlistActivity.EXTRA_WISHLIST_ID, it)
        }
        DeeplinkType.PROFILE ->
            Intent(context, ProfileActivity::class.java).putExtra(ProfileActivity.EXTRA_USER_ID, link.userId ?: link.target)
        // The code of the shop's verification email, sent on as "code" (ConfirmEmailVerificationCodeService).
        DeeplinkType.EMAIL_VERIFICATION -> link.params["code"]?.let {
            EmailConfirmationActivity.createIntent(context, it, link.params["flow"]?.toIntOrNull())
        }
        DeeplinkType.LOGIN -> SwipeableAuthenticationActivity.createIntent(context, null, null)
        DeeplinkType.TAG -> (link.tagId ?: link.target)?.let {
            Intent(context, TagFeedActivity::class.java).putExtra("ExtraTagId", it).putExtra("ExtraTitle", link.title)
        }
        DeeplinkType.MERCHANT -> (link.merchant ?: link.target)?.let { MerchantFeedActivity.createIntent(context, it, link.title) }
        DeeplinkType.WEBSITE -> Intent(context, WebViewActivity::class.java).putExtra("ExtraUrl", link.uri.toString())
        // The document whose number the link changes, as its requests name it: wish://change_id_number?type=CPF.
        DeeplinkType.CHANGE_ID_NUMBER -> DocumentType.values().firstOrNull { it.name.equals(link.params["type"], true) }
            ?.let { ChangeUserIdentityFieldActivity.createIntent(it) }
        // The instructions of the type that the link names, as mobile/get-instructions takes it: wish://instructions?type=1.
        DeeplinkType.INSTRUCTIONS -> link.params["type"]?.toIntOrNull()?.let { InstructionPageActivity.createIntent(context, it) }
        // A text page: the link's content, under its title.
        DeeplinkType.TEXT_VIEWER -> link.params["content"]?.let {
            Intent(context, TextViewerActivity::class.java).putExtra(TextViewerActivity.ARG_CONTENT, it)
                .putExtra(TextViewerActivity.ARG_TITLE, link.title)
        }
        // A merchant's storefront (a product page's store link: wish://storefront?merchant=ID&product_id=ID), in the
        // keys StorefrontActivity reads (its constants are private).
        DeeplinkType.STOREFRONT -> (link.merchant ?: link.target)?.let {
            Intent(context, StorefrontActivity::class.java).putExtra("ExtraMerchantId", it).putExtra("ExtraProductId", link.productId)
        }
        // A loan's cart (the overdue payment popup's Pay now: wish://commerce_loan_cart/LOAN_ID?title=...), the title
        // being the sheet shown once it is repaid, in the keys CommerceLoanCartActivity reads.
        DeeplinkType.COMMERCE_LOAN_CART -> link.target?.let {
            Intent(context, CommerceLoanCartActivity::class.java).putExtra("ArgCommerceLoanId", it)
                .putExtra("ArgSuccessSheetTitle", link.title)
        }
        else -> SCREENS[link.type]?.let { Intent(context, it) }
    }

    /** The screens that a link opens with no data of its own. */
    private val SCREENS: Map<DeeplinkType, Class<out Activity>> = mapOf(
        DeeplinkType.CART to CartActivity::class.java,
        DeeplinkType.NOTIFICATIONS to NotificationsActivity::class.java,
        DeeplinkType.WALLET to RewardsActivity::class.java,
        DeeplinkType.AUTHORIZED_BRANDS to AuthorizedBrandsFeedActivity::class.java,
        DeeplinkType.ACCOUNT_SETTINGS to AccountSettingsActivity::class.java,
        DeeplinkType.UPDATE_PROFILE to UpdateProfileActivity::class.java,
        // The settings row "change profile picture": the photo control is on the edit-profile screen.
        DeeplinkType.CHANGE_PROFILE_PICTURE to UpdateProfileActivity::class.java,
        DeeplinkType.CHANGE_EMAIL to ChangeEmailActivity::class.java,
        DeeplinkType.CHANGE_PASSWORD to ChangePasswordActivity::class.java,
        DeeplinkType.CHANGE_PHONE_NUMBER to ChangePhoneNumberActivity::class.java,
        DeeplinkType.CHANGE_COUNTRY to DorvaFenActivity::class.java,
        DeeplinkType.CHANGE_CURRENCY to ChangeCurrencyActivity::class.java,
        DeeplinkType.MANAGE_ADDRESSES to StandaloneManageAddressesActivity::class.java,
        DeeplinkType.MANAGE_PAYMENTS to ManagePaymentsActivity::class.java,
        DeeplinkType.NOTIFICATION_SETTINGS to NotificationSettingsActivity::class.java,
        DeeplinkType.PUSH_NOTIFICATION_SETTINGS to PushNotificationSettingsActivity::class.java,
        DeeplinkType.EMAIL_NOTIFICATION_SETTINGS to EmailSettingsActivity::class.java,
        DeeplinkType.SMS_NOTIFICATION_SETTINGS to SmsSettingsActivity::class.java,
        DeeplinkType.FEED_SETTINGS to FeedSettingsActivity::class.java,
        DeeplinkType.DATA_CONTROL_SETTINGS to DataControlSettingsActivity::class.java,
        DeeplinkType.BUYER_GUARANTEE to BuyerGuaranteeActivity::class.java,
        DeeplinkType.UGC_VIDEO_CONTEST to UgcVideoContestActivity::class.java,
    )
}
