/*
 * Builds the rows of a side menu for a ListView from an ordered list of string keys. The key list
 * comes from configuration, or from a built-in default chosen by guest status and an experiment
 * flag. getItemViewType maps each position to an ItemType, and getView sends that position to a
 * binder for that type. Each binder reuses the recycled view's tag (a holder or a binding) or
 * inflates a fresh layout. reloadMenuItems must run before binding, and it does so from init. The
 * review row keeps its badge view in a field so that hideBadge and isBadgeVisible can act on it
 * later.
 */
package com.dorrenia.wish.activity.menu

import analytics.EventLogger
import app.binding.ButtonTextBinding
import databinding.EngagementRewardMenuItemBinding
import app.binding.LabelBinding
import databinding.LimitedTimeReferralMenuItemBinding
import databinding.MenuFragmentReviewRowBinding
import app.device.LoginPreferences
import app.device.SpanTextUtils
import app.fonts.ColorUtil
import app.fonts.ScreenUtils
import app.text2.bindTextView
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.isVisible
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setVisibilityState
import app.text2.setVisible
import app.text2.setVisibleAll
import app.text2.setVisibleOrGone
import app.text2.setupTimerText
import app.text2.toTextViewState
import app.timer.DaysLeftTimer
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.LimitedTimeReferralSpec
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity
import com.dorrenia.wish.ui.image.AutoReleasableImageView
import com.dorrenia.wish.ui.text.ThemedTextView
import com.dorrenia.wish.ui.timer.TimerTextView
import com.dorrenia.wish.ui.view.ProfileImageView
import config.AppContext
import config.AppSession
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import session.UserSession
import login.LoginNavigation
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

class MenuAdapter(
    private val baseActivity: BaseActivity,
    private val currentMenuKey: String?,
) : BaseAdapter() {
    /**
     * Ordered menu keys; stays null until reloadMenuItems runs, and getCount treats null as zero
     * rows.
     */
    private var items: List<String>? = null
    /**
     * Snapshot of the session's limited referral spec, taken in reloadMenuItems; getItemViewType
     * reads it to decide whether the referral key gets the banner layout or a plain row.
     */
    private var referralSpec: LimitedTimeReferralSpec? = null
    /**
     * Receives sign-in and sign-up taps from the guest conversion prompt; may be null, in which
     * case taps do nothing.
     */
    private var listener: MenuListener? = null
    /**
     * Badge of the most recently bound review row; null until a review row has been bound.
     */
    private var badgeView: View? = null
    /**
     * Called when the settings area of the profile row is tapped; the default does nothing until
     * setOnSettingsClickListener replaces it.
     */
    private var onSettingsClick: ()->Unit = {}

    /**
     * Each value is the view type number given to ListView; the values run 0 to 7 in declaration
     * order, so they stay inside the range that getViewTypeCount reports.
     */
    enum class ItemType(val value: Int) {
        PROFILE(0), ROW(1), SUBSCRIPTION(2), LIMITED_REFERRAL_BONUS(3), ENGAGEMENT_REWARDS(4),
        ROW_HEADER(5), USER_CONVERSION_PROMPT(6), USER_REVIEW(7)
    }

    /**
     * View references for the profile row, stored as the row's tag by createProfileHolder so a
     * recycled view can be bound again without new lookups.
     */
    class ProfileHolder(val rootView: View,
                                 val profileImage: ProfileImageView,
                                 val nameText: ThemedTextView,
                                 val subtitleText: ThemedTextView,
                                 val progressBar: View,
                                 val subtitleChevron: AutoReleasableImageView,
                                 val separator: View,
                                 val settingIcon: AutoReleasableImageView,
                                 val settingContainer: View
        )

    /**
     * View references for a plain or subscription row, stored as the row's tag by createRowHolder.
     */
    class ItemRowHolder(
        val rootView: View,
        private val rowContainer: LinearLayout,
        val contentContainer: LinearLayout,
        val rowImage: AutoReleasableImageView,
        val rowText: TextView,
        val badge: View,
        val newBadge: ThemedTextView
    )

    /**
     * View references for the limited time referral banner; the subtitle gets strike-through once,
     * when the holder is created.
     */
    class LimitedReferralHolder(
        val rootView: View,
        val contentContainer: LinearLayout,
        private val rowImage: AutoReleasableImageView,
        val titleText: TextView,
        val subtitleText:  TextView,
        val timerText:  TimerTextView
    )

    /**
     * Header label and divider; both fields are filled right after construction in
     * getRowHeaderView.
     */
    class ItemRowHeaderHolder {
        var headerText: TextView? = null
        var headerDivider: View? = null
    }

    /**
     * Callbacks for the two tap targets of the guest sign-in prompt.
     */
    interface MenuListener {
        fun onSignUpClicked()
        fun onSignInClicked()
    }

    /**
     * Loads the keys at construction, so getCount and getItemViewType have a list before the
     * ListView asks for rows.
     */
    init {
        reloadMenuItems()
    }

    /**
     * Releases images held by the rows currently attached to the list. For a plain row only its
     * icon is released and the profile check is skipped. For a profile row the chevron and
     * settings icons are released; other row types are left alone.
     */
    fun recycleViews(listView: ListView?) {
        listView ?: return
        for (i in 0 until listView.childCount) {
            (listView.getChildAt(i).tag as? ItemRowHolder) ?.let {
                it.rowImage.releaseImages()
                return@let
            }
            (listView.getChildAt(i).tag as? ProfileHolder) ?.also {
                it.subtitleChevron.releaseImages()
                it.settingIcon.releaseImages()
            }
        }
    }

    fun setOnSettingsClickListener(onSettingsClickListener: () ->Unit) {
        this.onSettingsClick = onSettingsClickListener
    }

    fun setListener(listener: MenuListener?) {
        this.listener = listener
    }

    /**
     * Refreshes both the referral spec and the key list, so call notifyDataSetChanged afterwards
     * for the list to redraw. A non-empty configured list wins. Otherwise one of three built-in
     * lists is used: guests get shopping, help and legal keys, and signed-in users get profile and
     * rewards keys, plus the reviews key only when the unreviewed items experiment is on.
     */
    fun reloadMenuItems() {
        referralSpec = AppSession.getInstance().limitedReferralSpec
        val menuItems: List<String>
        val configuredItems = AppContext.getInstance().menuItems
        if (configuredItems.isNotEmpty()) {
            // When the experiment is off, the reviews key is removed from the configured list
            // itself before it is copied, so the key is also gone from what AppContext returns
            // later.
            if (!ExperimentDataCenter.isShowUnreviewedItemsEnabled && configuredItems.contains(
                    "MenuKeyReviews")) {
                configuredItems.remove("MenuKeyReviews")
            }
            // Copies the keys so the adapter keeps its own list, separate from the configured one.
            menuItems = ArrayList(configuredItems)
        } else {
            val defaultList: ArrayList<String>
            if (LoginNavigation.isGuestUser()) {
                defaultList = arrayListOf(
                    "MenuKeyUserConversionPrompt",
                    "MenuKeyHeaderShop",
                    "MenuKeyBrowse",
                    "MenuKeyHeaderHelp",
                    "MenuKeyCustomerSupport",
                    "MenuKeyFAQ",
                    "MenuKeySettings",
                    "MenuKeyHeaderLegalTerms",
                    "MenuKeyTermsOfUse",
                    "MenuKeyPrivacyPolicy",
                    "MenuKeyPolicyCenter"
                )
            } else if (ExperimentDataCenter.isShowUnreviewedItemsEnabled) {
                defaultList = arrayListOf(
                    "MenuKeyProfile",
                    "MenuKeyOrderHistory",
                    "MenuKeyReviews",
                    "MenuKeyNotifications",
                    "MenuKeyHeaderRewardsPromotions",
                    "MenuKeyRewards",
                    "MenuKeyDailyLoginBonus",
                    "MenuKeyPromoCode",
                    "MenuKeyHeaderHelp",
                    "MenuKeyCustomerSupport",
                    "MenuKeyFAQ",
                    "MenuKeyHeaderLegalTerms",
                    "MenuKeyTermsOfUse",
                    "MenuKeyPrivacyPolicy",
                    "MenuKeyPolicyCenter"
                )
            } else {
                defaultList = arrayListOf(
                    "MenuKeyProfile",
                    "MenuKeyOrderHistory",
                    "MenuKeyNotifications",
                    "MenuKeyHeaderRewardsPromotions",
                    "MenuKeyRewards",
                    "MenuKeyDailyLoginBonus",
                    "MenuKeyPromoCode",
                    "MenuKeyHeaderHelp",
                    "MenuKeyCustomerSupport",
                    "MenuKeyFAQ",
                    "MenuKeyHeaderLegalTerms",
                    "MenuKeyTermsOfUse",
                    "MenuKeyPrivacyPolicy",
                    "MenuKeyPolicyCenter"
                )
            }
            menuItems = defaultList
        }
        items = menuItems
    }

    /**
     * Hides only the badge kept from the last bound review row; does nothing if no review row has
     * been bound.
     */
    fun hideBadge() {
        badgeView ?.let {
            it.setGone()
        }
    }

    /**
     * Reports one view type per ItemType, so ListView keeps a separate recycle pool for each
     * layout.
     */
    override fun getViewTypeCount(): Int {
        return ItemType.entries.size
    }

    /**
     * Position 0 is always the profile row or, for guests, the sign-in prompt, whatever key sits
     * there. For other positions the checks run in order and the first match wins. For example,
     * the referral key becomes LIMITED_REFERRAL_BONUS only while referralSpec is set; otherwise it
     * falls through to ROW.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> {
                if (LoginNavigation.isGuestUser()) {
                    ItemType.USER_CONVERSION_PROMPT.value
                } else {
                    ItemType.PROFILE.value
                }
            }
            // Both subscription keys return SUBSCRIPTION, and getView binds them with the same row
            // layout as ROW.
            items?.get(position) == "MenuKeySubscription" || items?.get(position) == "MenuKeySubscriptionBanner" -> {
                ItemType.SUBSCRIPTION.value
            }
            items?.get(position) == "MenuKeyReferralProgram" && referralSpec != null -> {
                ItemType.LIMITED_REFERRAL_BONUS.value
            }
            items?.get(position) == "MenuKeyBraleLio" -> {
                ItemType.ENGAGEMENT_REWARDS.value
            }
            // Header keys are matched by isHeaderKey, so a new header key must be added there and
            // in bindHeader.
            isHeaderKey(items?.get(position)) -> {
                ItemType.ROW_HEADER.value
            }
            items?.get(position) == "MenuKeyReviews" -> {
                ItemType.USER_REVIEW.value
            }
            else -> {
                ItemType.ROW.value
            }
        }
    }

    override fun isEnabled(position: Int): Boolean {
        return true
    }

    /**
     * Zero rows when the key list is null.
     */
    override fun getCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Returns an empty string when the key list is null.
     */
    override fun getItem(position: Int): String {
        return items?.get(position).orEmpty()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * True only for the five header keys listed; null gives false.
     */
    private fun isHeaderKey(key: String?): Boolean {
        return key == "MenuKeyHeaderShop" ||
            key == "MenuKeyHeaderRewardsPromotions" ||
            key == "MenuKeyHeaderHelp" ||
            key == "MenuKeyHeaderMoreWaysToShop" ||
            key == "MenuKeyHeaderLegalTerms"
    }

    /**
     * Binds the row for one position by its view type. Each branch accepts convertView only when
     * its tag is the holder or binding of that branch, and inflates a new layout otherwise. An
     * unknown type returns convertView unchanged.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view: View? = convertView
        val itemViewType = getItemViewType(position)
        if (itemViewType == ItemType.PROFILE.value) {
            val holder = convertView?.tag as? ProfileHolder ?: createProfileHolder(parent)
            view = holder.rootView
            holder.let {
                val session = UserSession.getInstance()
                // Clears any listener left on a recycled view first, so that in the logged-out
                // state tapping settings does nothing.
                it.settingContainer.setOnClickListener(null)
                // While the session is not logged in, only the progress bar shows, and the text
                // and image are cleared so a recycled row shows no old user.
                if (!session.isLoggedIn) {
                    it.progressBar.setVisible()
                    setGoneAll(it.nameText,
                        it.subtitleText,
                        it.subtitleChevron,
                        it.separator,
                        it.settingIcon,
                        it.settingContainer)
                    it.nameText.text = null
                    it.subtitleText.text = null
                    it.profileImage.setup(null, null, true)
                } else {
                    it.progressBar.setGone()
                    setVisibleAll(it.nameText,
                        it.subtitleText,
                        it.subtitleChevron,
                        it.separator,
                        it.settingIcon,
                        it.settingContainer
                    )
                    // Anonymous users get a fixed localized name instead of the session display
                    // name.
                    it.nameText.text = if (UserSession.getInstance().isAnonymous) baseActivity.getString(R.string.anonymous_user_name) else session.displayName
                    it.subtitleText.setText(R.string.app_id)
                    it.settingContainer.setOnClickListener { onSettingsClick.invoke() }
                    it.profileImage.setup(session.getProfileImage(), session.displayName, false)
                }
            }
        } else if (itemViewType == ItemType.ROW.value || itemViewType == ItemType.SUBSCRIPTION.value) {
            val holder = convertView?.tag as? ItemRowHolder ?: createRowHolder(parent)
            view = holder.rootView
            holder.let {
                // The row matching the menu key given to the constructor is drawn with a solid
                // charcoal background; other rows get the selector background, which is set again
                // each time so recycled rows lose the highlight.
                val item = getItem(position)
                if (item == currentMenuKey) {
                    it.contentContainer.setBackgroundColor(
                        it.contentContainer.getThemeColor(R.color.charcoal)
                    )
                } else {
                    it.contentContainer.setBackgroundResource(R.drawable.white_to_light_gray_bg_selector)
                }
                bindRow(it, item)
            }
        } else if (itemViewType == ItemType.LIMITED_REFERRAL_BONUS.value) {
            val holder = convertView?.tag as? LimitedReferralHolder ?: createLimitedReferralHolder(parent)
            view = holder.rootView
            holder.let {
                // Reads the field into a local so the null check also covers the uses inside this
                // branch.
                val spec = referralSpec
                if (spec != null) {
                    it.titleText.text = spec.title
                    it.subtitleText.text = spec.subtitle
                    // The timer counts down to the spec's expiry date and formats the remaining
                    // days with the referral days-left string.
                    it.timerText.setup(
                        DaysLeftTimer(
                            parent.context, spec.expiryDate(), "",
                            parent.context.getString(R.string.referral_days_left, 888),
                            parent.context.getString(R.string.referral_days_left)
                        )
                    )
                } else {
                    // A null spec is only reported; the title, subtitle and timer keep whatever
                    // they showed before.
                    CrashReporter.recordException(
                        Exception(
                            "Limited time referral " +
                                "spec is null when populating limited time referral bonus menu item."
                        )
                    )
                }
                // The highlight test compares the constructor's menu key with the referral key
                // directly, not with the item at this position.
                if (currentMenuKey == "MenuKeyReferralProgram") {
                    it.contentContainer.setBackgroundColor(
                        it.contentContainer.getThemeColor(R.color.charcoal)
                    )
                } else {
                    it.contentContainer.setBackgroundResource(R.drawable.white_to_light_gray_bg_selector)
                }
            }
        } else if (itemViewType == ItemType.ENGAGEMENT_REWARDS.value) {
            view = getBraleLioView(convertView, parent)
        } else if (itemViewType == ItemType.ROW_HEADER.value) {
            view = getRowHeaderView(convertView, parent)
            // getRowHeaderView always returns a view tagged with an ItemRowHeaderHolder, so this
            // cast holds.
            bindHeader(view.tag as ItemRowHeaderHolder, getItem(position), position)
        } else if (itemViewType == ItemType.USER_CONVERSION_PROMPT.value) {
            view = getSignInPromptView(convertView, parent)
        } else if (itemViewType == ItemType.USER_REVIEW.value) {
            view = getReviewRowView(convertView, parent, getItem(position))
        }
        return view
    }

    /**
     * Binds the reviews row through its generated binding, which is kept as the view's tag. The
     * title string depends on an experiment flag. The row's badge is stored in badgeView so
     * hideBadge and isBadgeVisible act on it.
     */
    private fun getReviewRowView(convertView: View?, parent: ViewGroup, item: String?): View {
      val view: View
      val binding: MenuFragmentReviewRowBinding
      if (convertView != null && convertView.tag is MenuFragmentReviewRowBinding) {
        binding = convertView.tag as MenuFragmentReviewRowBinding
        view = convertView
      } else {
        binding = MenuFragmentReviewRowBinding.inflate(
          baseActivity.layoutInflater,
          parent,
          false,
        )
        view = binding.root
      }

      // Sets the tag on both paths; on reuse it is the same binding it already held.
      view.tag = binding

      when (item) {
        // The current menu key acts as the first when branch, so the reviews row is highlighted
        // when it matches the key given to the constructor.
        currentMenuKey -> {
          binding.menuFragmentReviewContainer.setBackgroundColor(
            binding.menuFragmentReviewContainer.getThemeColor(R.color.charcoal)
          )
        }
        else -> {
          binding.menuFragmentReviewContainer.setBackgroundResource(R.drawable.white_to_light_gray_bg_selector)
        }
      }

      binding.secondaryText.text = baseActivity.getString(R.string.add_a_review)

      binding.primaryText.text = if (ExperimentDataCenter.getInstance().isOrderForMenuKeyReviewsEnabled)
        baseActivity.getString(R.string.your_reviews_header_updated)
      else
        baseActivity.getString(R.string.your_reviews_header)

      binding.thumbnailImage.setImageResource(R.drawable.reviews_icon)
      // setVisibilityState is given the result of hasUnseenBadge, which is recomputed on every
      // bind.
      binding.menuFragmentRowBadge.setVisibilityState(hasUnseenBadge())
      badgeView = binding.menuFragmentRowBadge

      return view
    }

    /**
     * With the reviews ordering experiment on, the badge follows the unseen reward flag; otherwise
     * it shows when the unseen badge count is above zero.
     */
    private fun hasUnseenBadge(): Boolean {
      return if (ExperimentDataCenter.getInstance().isOrderForMenuKeyReviewsEnabled)
        AppContext.getInstance().isUnseenRewardAvailable
      else
        AppContext.getInstance().unseenBadgeCount > 0
    }

    /**
     * Inflates the profile row without attaching it to the parent, as ListView requires, and
     * stores the holder as its tag. requireViewById fails at once if any expected id is missing
     * from the layout.
     */
    private fun createProfileHolder(parent: ViewGroup): ProfileHolder {
        val view = parent.getLayoutInflater()
            .inflate(R.layout.view_drawer_menu_profile_row, parent, false)
        val holder = ProfileHolder(view, view.requireViewById(R.id.drawer_menu_profile_image),
            view.requireViewById(R.id.drawer_menu_user_name),
            view.requireViewById(R.id.drawer_menu_app_id),
            view.requireViewById(R.id.progress_bar),
            view.requireViewById(R.id.drawer_menu_arrow),
            view.requireViewById(R.id.separator_divider),
            view.requireViewById(R.id.drawer_menu_setting_image),
            view.requireViewById(R.id.profile_setting_container)
            )
        holder.rootView.tag = holder
        return holder
    }

    /**
     * Same pattern as createProfileHolder, for the plain menu row layout.
     */
    private fun createRowHolder(parent: ViewGroup): ItemRowHolder {
        val view = parent.getLayoutInflater()
            .inflate(R.layout.view_drawer_menu_row, parent, false)
        val holder = ItemRowHolder(
            view,
            view.requireViewById(R.id.drawer_menu_item_container),
            view.requireViewById(R.id.drawer_menu_item_content_container),
            view.findViewById<View>(R.id.drawer_menu_item_image) as AutoReleasableImageView,
            view.requireViewById(R.id.drawer_menu_item_text),
            view.requireViewById(R.id.drawer_menu_item_badge),
            view.requireViewById(R.id.drawer_menu_item_new_badge)
        )
        holder.rootView.tag = holder
        return holder
    }

    /**
     * Inflates the referral banner. Strike-through is added to the subtitle's paint flags here,
     * once, and reused views keep it.
     */
    private fun createLimitedReferralHolder(parent: ViewGroup): LimitedReferralHolder {
        val binding = LimitedTimeReferralMenuItemBinding.inflate(
            baseActivity.layoutInflater, parent, false
        )

        binding.subtitle.paintFlags = binding.subtitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val holder = LimitedReferralHolder(
            binding.root,
            binding.container,
            binding.rowImage,
            binding.title,
            binding.subtitle,
            binding.countdownTimer
        )
        binding.root.tag = holder
        return holder
    }

    /**
     * Binds the engagement rewards row from the spec in AppContext. When the spec is null it
     * reports the problem and returns an empty untagged View, so the next call will not reuse that
     * view and will inflate again.
     */
    private fun getBraleLioView(convertView: View?, parent: ViewGroup): View {
      val rewardSpec = AppContext.getInstance().braleLioSpec
      if (rewardSpec == null) {
        CrashReporter.recordException(
          IllegalStateException(
            "Attempting to show engagement reward menu item with "
                + "no spec"
          )
        )
        return View(baseActivity)
      }

      val view: View
      val binding: EngagementRewardMenuItemBinding
      if (convertView != null && convertView.tag is EngagementRewardMenuItemBinding) {
        binding = convertView.tag as EngagementRewardMenuItemBinding
        view = convertView
      } else {
        binding = EngagementRewardMenuItemBinding.inflate(baseActivity.layoutInflater, parent, false)
        view = binding.root
        view.tag = binding
      }

      binding.title.bindTextView(rewardSpec.titleSpec.toTextViewState())
      // The background falls back to white when the spec's color string cannot be parsed.
      view.setBackgroundColor(ColorUtil.parseColorOrDefault(rewardSpec.backgroundColor, Color.WHITE))

      val countdownTimerSpec: WishTimerTextViewSpec? = rewardSpec.countdownTimerSpec

      // The countdown timer and the left icon share one slot: with a timer spec the timer shows
      // and the icon hides, and without one it is the other way round.
      if (countdownTimerSpec != null) {
        binding.leftIcon.setGone()
        binding.timer.setVisible()
        binding.timer.setupTimerText(countdownTimerSpec)
      } else {
        binding.leftIcon.setVisible()
        binding.timer.setGone()
      }

      // The impression event, when present, is sent on every bind of this row, not once per
      // screen.
      rewardSpec.impressionEvent?.let {
        EventLogger.trackEvent(it)
      }

      return view
    }

  /**
   * Builds "label: count text" and colors only the count part. For example, with a label of
   * "Rewards" and a count text of "3 rewards", the prefix "Rewards: " is 9 characters long, so the
   * span covers 9 to 18.
   */
  private fun getRewardsTitle(): SpannableString {
    val rewardsCount: Int = AppContext.getInstance().rewardsCount
    // The count picks the plural form and also fills the number into the string.
    val rewardsText: String = baseActivity.resources.getQuantityString(R.plurals.rewards_title, rewardsCount, rewardsCount)
    val rewardsTitleText: String = baseActivity.getString(R.string.rewards_menu_name)
    val rewardsLabel = "$rewardsTitleText: "
    val start = rewardsLabel.length
    val end = start + rewardsText.length
    return SpannableString(rewardsLabel + rewardsText).apply {
      setSpan(
        ForegroundColorSpan(baseActivity.getColorResource(R.color.comet)),
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }

    /**
     * Sets the text and icon for one menu key and works out its badge count. The badge dot shows
     * only when that count is above zero. A key not listed here keeps whatever text and icon the
     * recycled row had, with the badge hidden.
     */
    private fun bindRow(row: ItemRowHolder, item: String) {
      // Local shorthand that binds this row from a string resource and a drawable.
      fun bindRowWithRes(textResId: Int, imageResId: Int) {
        bindRowRes(row, textResId, imageResId)
      }

      // Number shown on the row's badge; the badge is hidden when it is zero
      val badgeCount = when(item) {
        "MenuKeySettings" -> {
          bindRowWithRes(R.string.menu_settings, R.drawable.settings_icon)
          0
        }
        "MenuKeyOrderHistory" -> {
          // The title resource comes from the order history screen, so both places show the same
          // title.
          bindRowWithRes(OrderHistoryWebViewActivity.getActionBarTitleResId(), R.drawable.order_history_icon)
          0
        }
        "MenuKeyNotifications" -> {
          bindRowWithRes(R.string.menu_notification, R.drawable.menu_notifications_icon)
          val hideNotificationRedDot = LoginPreferences.getBoolean("HideNotificationRedDot")
          // The notification count drives the badge unless the stored preference asks to hide the
          // red dot.
          if (!hideNotificationRedDot) AppContext.getInstance().currentNotificationCount else 0
        }
        "MenuKeyInviteFriends" -> {
          // With an invite coupon spec, the row uses the spec's own menu title and shows the badge
          // until the coupon screen has been seen; without a spec it falls back to the default
          // text and share icon.
          AppSession.getInstance().getInviteCouponSpec()?.let { inviteSpec ->
            bindRowItem(row, inviteSpec.menuTitle, R.drawable.invite_friends_icon)
            val shouldDisplayUnseenIndicator = !LoginPreferences.getBoolean("SawInviteCouponScreen")
            if (shouldDisplayUnseenIndicator) 1 else 0
          } ?: run {
            bindRowRes(row, R.string.menu_invite_friends, R.drawable.share_icon)
            0
          }
        }
        "MenuKeyReferralProgram" -> {
          // Shown as a limited time referral banner instead when a referral spec is set, see getItemViewType
          AppSession.getInstance().referralTitle?.let { title ->
            bindRowItem(row, title, R.drawable.gift_icon)
          } ?: bindRowRes(row, R.string.referral_program_title, R.drawable.gift_icon)
          // The badge depends only on the referral bonus flag, whichever title was used.
          if (AppContext.getInstance().isReferralBonusAvailable) 1 else 0
        }
        "MenuKeyRecentlyViewed" -> {
          bindRowWithRes(R.string.menu_recently_viewed, R.drawable.recently_viewed_icon)
          0
        }
        "MenuKeyWishlist" -> {
          bindRowWithRes(R.string.menu_wishlist, R.drawable.wish_list_icon)
          0
        }
        "MenuKeyPromoCode" -> {
          // The gift card experiment switches to a label that also mentions gift cards.
          val stringId = if (ExperimentDataCenter.getInstance().isGiftCardsEnabled) R.string.menu_promo_code_with_gift_card else R.string.menu_promo_code
          bindRowWithRes(stringId, R.drawable.promo_code_icon)
          0
        }
        "MenuKeyDailyLoginBonus" -> {
          bindRowWithRes(R.string.menu_daily_login_bonus, R.drawable.daily_login_bonus_icon)
          val hasSeenDailySplash = LoginPreferences.getBoolean("SawDailyLoginScreen")
          // The badge shows until the daily login screen has been seen.
          if (!hasSeenDailySplash) 1 else 0
        }
        "MenuKeyWelreRa" -> {
          bindRowWithRes(R.string.menu_blitz_buy, R.drawable.blitz_buy_icon)
          0
        }
        "MenuKeyCustomerSupport" -> {
          bindRowWithRes(R.string.cs_contact_cs, R.drawable.customer_support_icon)
          0
        }
        "MenuKeyTermsOfUse" -> {
          bindRowWithRes(R.string.terms_and_conditions, R.drawable.policy_checkbox_icon)
          0
        }
        "MenuKeyPrivacyPolicy" -> {
          bindRowWithRes(R.string.privacy_policy, R.drawable.policy_checkbox_icon)
          0
        }
        "MenuKeyCommerceCash" -> {
          // The title is built by getCommerceCashTitle, which appends the balance when one is
          // known.
          bindRowItem(row, getCommerceCashTitle(baseActivity), R.drawable.commerce_cash_small_icon)

          val userInfo = AppContext.getInstance().commerceCashUserInfo
          // A badge shows only while commerce cash info exists and its screen has not been seen.
          val count = if (userInfo != null && !userInfo.screenSeen) 1 else 0
          // In right-to-left layouts the text is aligned to the end so the title reads from the
          // correct side.
          if (isRtl) {
            row.rowText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
          }
          count
        }
        "MenuKeyPolicyCenter" -> {
          bindRowWithRes(R.string.policy_center, R.drawable.policy_checkbox_icon)
          0
        }
        "MenuKeyFAQ" -> {
          bindRowWithRes(R.string.faq, R.drawable.faq_icon)
          0
        }
        "MenuKeyBrand" -> {
          bindRowWithRes(R.string.menu_brand, R.drawable.brand_icon)
          0
        }
        "MenuMfpDeals" -> {
          bindRowWithRes(R.string.bill_it_later, R.drawable.bill_it_later_icon)
          0
        }
        "MenuKeyExpShipping" -> {
          bindRowWithRes(R.string.exp_shipping, R.drawable.exp_shipping_icon)
          0
        }
        "MenuKeyBrowse" -> {
          bindRowWithRes(R.string.menu_browse, R.drawable.browse_icon)
          0
        }
        "MenuKeyPickup" ->  {
          bindRowWithRes(R.string.menu_pickup, R.drawable.pickup_icon)
          0
        }
        "MenuKeyRewards" ->  {
          bindRowItem(row, getRewardsTitle(), R.drawable.rewards_mobile_icon)
          // The badge count comes straight from AppContext; zero or less hides the badge.
          AppContext.getInstance().rewardsBadgeCount
        }
        else -> 0
      }
      row.badge.setVisibleOrGone(badgeCount > 0)
    }

    /**
     * Reports on the badge of the last bound review row only.
     */
    fun isBadgeVisible(): Boolean {
        return badgeView.isVisible()
    }

    /**
     * Reuses convertView only when its tag is an ItemRowHeaderHolder; otherwise inflates the label
     * layout and fills a new holder with its text and divider.
     */
    private fun getRowHeaderView(convertView: View?, parent: ViewGroup): View {
      return if (convertView != null && convertView.tag is ItemRowHeaderHolder) {
        convertView
      } else {
        val binding = LabelBinding.inflate(baseActivity.layoutInflater, parent, false)
        val root = binding.root

        val holder = ItemRowHeaderHolder().apply {
          headerText = binding.labelText
          headerDivider = binding.dividerView
        }
        root.tag = holder
        root
      }
    }

    /**
     * Inflates the guest prompt and sets its click listeners only when the view cannot be reused,
     * so a reused view keeps the listeners it already has. Those listeners read the listener field
     * at tap time, so a later setListener still takes effect.
     */
    private fun getSignInPromptView(convertView: View?, parent: ViewGroup): View {
        val view = if ((convertView == null || convertView.tag !is ButtonTextBinding)) {
            val binding = ButtonTextBinding.inflate(baseActivity.layoutInflater, parent, false)
            binding.button.setOnClickListener {
                listener?.onSignInClicked()
            }
            binding.subtitleText.setOnClickListener {
                listener?.onSignUpClicked()
            }
            binding.root.tag = binding
            binding.root
        } else {
            convertView
        }

        // The impression event is sent on every bind, including binds of reused views.
        EventLogger.TrackingEvent.IMPRESSION_LOUX_MENU_SIGN_IN_ENTRY_POINT.send()
        return view
    }

    /**
     * Maps a header key to its string. An unknown key or null clears the text; resource id 0 is
     * never a valid id, so it serves as the no-match value. For a null key the divider is left as
     * it was.
     */
    private fun bindHeader(header: ItemRowHeaderHolder, key: String?, position: Int) {
      if (key == null) {
        header.headerText?.setText("")
        return
      }
      val textId = when (key) {
        "MenuKeyHeaderShop" -> R.string.shop
        "MenuKeyHeaderRewardsPromotions" -> R.string.header_rewards_promotions
        "MenuKeyHeaderHelp" -> R.string.help
        "MenuKeyHeaderMoreWaysToShop" -> R.string.more_ways_to_wish
        "MenuKeyHeaderLegalTerms" -> R.string.legal_terms
        else -> 0
      }
      if (textId != 0) {
        header.headerText?.setText(textId)

        // The header at index one is shown without its divider.
        header.headerDivider?.setVisibleOrGone(position != 1)
      } else {
        header.headerText?.setText("")
      }
    }

  /**
   * Resolves the string resource through the activity, then binds the text with bindRowItem.
   */
  private fun bindRowRes(row: ItemRowHolder, textResId: Int, imageResId: Int) {
    bindRowItem(row, baseActivity.getString(textResId), imageResId)
  }

  /**
   * Sets the text and icon and shows or hides the new badge. No call in this file passes showNew,
   * so the new badge is always hidden.
   */
  private fun bindRowItem(row: ItemRowHolder, text: CharSequence?, imageResId: Int, showNew: Boolean = false) {
    row.rowText.text = text
    row.rowImage.setImageResource(imageResId)
    if (showNew) {
      row.newBadge.text = SpanTextUtils.createBadgeText(baseActivity, "")
      row.newBadge.setVisible()
    }
    row.newBadge.setVisibleOrGone(showNew)
  }

  /**
   * Read from the activity's configuration each time it is accessed, so it follows the current
   * layout direction.
   */
  private val isRtl: Boolean
    get() = baseActivity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

  companion object {
    @JvmStatic
    fun getCommerceCashTitle(context: Context): SpannableString {
      val baseTitle: String = context.getString(R.string.commerce_cash_menu_item, WishApplication.getAppName())
      val userInfo = AppContext.getInstance().commerceCashUserInfo

      return if (userInfo != null && userInfo.balance != null) {
        val balance: WishLocalizedCurrencyValue = userInfo.balance
        // The boolean argument is passed through to the currency formatter unchanged.
        val additionalText: String = balance.toLocalizedFormattedString(false)
        val colonOffset: Int
        val totalLength: Int
        val newTitle: String
        // The direction comes from ScreenUtils here, not from the adapter's isRtl, because this
        // function is static and has no activity.
        if (ScreenUtils.isRtl) {
          colonOffset = 0
          totalLength = additionalText.length
          newTitle = "$additionalText :$baseTitle"
        } else {
          colonOffset = baseTitle.length + 2
          totalLength = colonOffset + additionalText.length
          newTitle = "$baseTitle: $additionalText"
        }
        SpannableString(newTitle).apply {
          setSpan(
            ForegroundColorSpan(context.getColorResource(R.color.comet)),
            colonOffset,
            totalLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
      } else {
        // Without commerce cash info or a balance, the title is plain with no span.
        SpannableString(baseTitle)
      }
    }
  }
}
