package com.dorrenia.wish.activity.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.config.ServerConfig
import app.startup.EventBus
import app.wishlist.ui.WishlistRouter
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity
import com.dorrenia.wish.activity.commercecash.CommerceCashActivity
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandsFeedActivity
import com.dorrenia.wish.activity.invite.InviteCouponActivity
import com.dorrenia.wish.activity.notifications.NotificationsActivity
import com.dorrenia.wish.activity.profile.ProfileActivity
import com.dorrenia.wish.activity.promocode.PromoCodeActivity
import com.dorrenia.wish.activity.referralprogram.ReferralProgramActivity
import com.dorrenia.wish.activity.settings.SettingsActivity
import com.dorrenia.wish.activity.tempuser.view.TempUserDialogs
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.activity.welrera.StandAloneWelreRaActivity
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.activities.incentives.daily_login_bonus.DailyLoginBonusActivity
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity
import config.AppContext
import login.LoginNavigation
import session.UserSession

/**
 * The menu screen's list (the More tab): a MenuAdapter over the menu keys of the signed-in state.
 * A row opens its screen; the sign-in prompt opens the sign-in or sign-up sheet. A signed-in user's
 * rows come from the user's state (AppContext, user/get-state), fetched when it is not loaded yet.
 */
class MenuFragment : UiFragment<BaseActivity>() {
    private var listView: ListView? = null
    private var adapter: MenuAdapter? = null
    private val stateListener = object : EventBus.EventListener {
        override fun onApplicationEventReceived(
            eventType: EventBus.BadgeEvent, eventPath: String?, dataBundle: Bundle?,
            apiRequest: app.api.request.ApiRequest?, apiCallback: app.api.request.ApiServiceBase.ResponseCallback?,
            apiResponse: com.dorrenia.wish.api_models.common.ApiResponse?,
            mfaCallback: app.network.error.NetworkErrorHandler.ReCaptchaCallback?
        ) {
            listView?.post {
                adapter?.reloadMenuItems()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(inflater.context)
        this.listView = listView
        return listView
    }

    override fun initialize() {
        val baseActivity = getActivity2() ?: return
        val menuAdapter = MenuAdapter(baseActivity, baseActivity.menuKey)
        menuAdapter.setListener(object : MenuAdapter.MenuListener {
            override fun onSignUpClicked() {
                TempUserDialogs.showSignUp(baseActivity)
            }

            override fun onSignInClicked() {
                TempUserDialogs.showSignIn(baseActivity)
            }
        })
        menuAdapter.setOnSettingsClickListener { open(SettingsActivity::class.java) }
        adapter = menuAdapter
        EventBus.getInstance().subscribe(EventBus.BadgeEvent.DATA_CENTER_UPDATED, AppContext::class.java.toString(), stateListener)
        listView?.adapter = menuAdapter
        listView?.setOnItemClickListener { _, _, position, _ ->
            // The first row shows the profile header whatever key stands there.
            val isHeader = menuAdapter.getItemViewType(position) == MenuAdapter.ItemType.PROFILE.value
            onMenuItemClicked(if (isHeader) "MenuKeyProfile" else menuAdapter.getItem(position))
        }
    }

    override fun onResume() {
        super.onResume()
        // The items follow the session, which may have changed while the screen was away.
        adapter?.reloadMenuItems()
        adapter?.notifyDataSetChanged()
        if (LoginNavigation.isLoggedIn() && !AppContext.getInstance().isDataInitialized()) {
            AppContext.getInstance().refresh()
        }
    }

    override fun onDestroyView() {
        EventBus.getInstance().unregister(stateListener)
        adapter?.recycleViews(listView)
        listView = null
        super.onDestroyView()
    }

    private fun onMenuItemClicked(key: String) {
        val context = context ?: return
        when (key) {
            "MenuKeySettings" -> open(SettingsActivity::class.java)
            "MenuKeyNotifications" -> open(NotificationsActivity::class.java)
            "MenuKeyOrderHistory" -> startActivity(OrderHistoryWebViewActivity.buildIntent(context, false))
            "MenuKeyRewards" -> open(RewardsActivity::class.java)
            "MenuKeyDailyLoginBonus" -> open(DailyLoginBonusActivity::class.java)
            "MenuKeyPromoCode" -> open(PromoCodeActivity::class.java)
            "MenuKeyBrowse" -> open(BrowseActivity::class.java)
            "MenuKeyProfile" -> startActivity(Intent(context, ProfileActivity::class.java)
                .putExtra(ProfileActivity.EXTRA_USER_ID, UserSession.getInstance().getUserId()))
            "MenuKeyWishlist" -> startActivity(Intent().also { WishlistRouter.setWishlistClass(context, it) })
            "MenuKeyRecentlyViewed" -> startActivity(UniversalFilteredFeedActivity.createIntent(
                context, "recently_viewed__tab", getString(R.string.recently_viewed)))
            "MenuKeyReferralProgram" -> startActivity(ReferralProgramActivity.createIntent(context))
            "MenuKeyInviteFriends" -> open(InviteCouponActivity::class.java)
            "MenuKeyCommerceCash" -> open(CommerceCashActivity::class.java)
            "MenuKeyBraleLio" -> AppContext.getInstance().braleLioSpec?.let { spec ->
                spec.clickEvent?.let { EventLogger.logEvent(it) }
                getActivity2()?.handleDeeplink(spec.deeplink)
            }
            "MenuKeyBrand" -> open(AuthorizedBrandsFeedActivity::class.java)
            "MenuKeyWelreRa" -> startActivity(StandAloneWelreRaActivity.createIntent(context))
            "MenuKeyPickup" -> startActivity(UniversalFilteredFeedActivity.createIntent(
                context, "pickup__tab", getString(R.string.menu_pickup)))
            "MenuKeyCustomerSupport" -> openPage(WebViewActivity.getWebViewUrl(), R.string.cs_contact_cs)
            "MenuKeyFAQ" -> openPage(ServerConfig.getInstance().buildUrl("faq"), R.string.faq)
            "MenuKeyTermsOfUse" -> openPage(ServerConfig.getInstance().buildUrl("terms"), R.string.terms_and_conditions)
            "MenuKeyPrivacyPolicy" -> openPage(ServerConfig.getInstance().buildUrl("privacy_policy"), R.string.privacy_policy)
            "MenuKeyPolicyCenter" -> openPage(ServerConfig.getInstance().buildUrl("policy_center"), R.string.policy_center)
        }
    }

    /** The shop's web page in the app's web view, titled as its row. */
    private fun openPage(url: String, titleResId: Int) {
        val context = context ?: return
        startActivity(Intent(context, WebViewActivity::class.java)
            .putExtra("ExtraUrl", url)
            .putExtra("ExtraActionBarTitle", getString(titleResId)))
    }

    private fun open(activityClass: Class<*>) {
        val context = context ?: return
        startActivity(Intent(context, activityClass))
    }
}
