package com.dorrenia.wish.activity.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.notifications.NotificationsActivity
import com.dorrenia.wish.activity.promocode.PromoCodeActivity
import com.dorrenia.wish.activity.settings.SettingsActivity
import com.dorrenia.wish.activity.tempuser.view.TempUserDialogs
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.activities.incentives.daily_login_bonus.DailyLoginBonusActivity
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity

/**
 * The menu screen's list (the More tab): a MenuAdapter over the menu keys of the signed-in state.
 * A row opens its screen; the sign-in prompt opens the sign-in or sign-up sheet.
 */
class MenuFragment : UiFragment<BaseActivity>() {
    private var listView: ListView? = null
    private var adapter: MenuAdapter? = null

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
        listView?.adapter = menuAdapter
        listView?.setOnItemClickListener { _, _, position, _ -> onMenuItemClicked(menuAdapter.getItem(position)) }
    }

    override fun onResume() {
        super.onResume()
        // The items follow the session, which may have changed while the screen was away.
        adapter?.reloadMenuItems()
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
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
        }
    }

    private fun open(activityClass: Class<*>) {
        val context = context ?: return
        startActivity(Intent(context, activityClass))
    }
}
