/*
 * Drives the referral program screen. On view creation it builds the history adapter and asks the
 * service fragment to fetch program info. A fetched spec goes to renderSpec, which either
 * redirects or fills each section and marks loading complete, while a failure goes to showError.
 * Each render helper hides its view when its data is null or empty, so a later render can hide a
 * section that an earlier one showed. The binding and the adapter are shared state, and every
 * helper reads them through safe calls, so a render before inflation changes nothing.
 */
package com.dorrenia.wish.activity.referralprogram

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.actionbar.ActionBarManager
import app.actionbar.TabStyle
import app.binding.ReferralProgramBinding
import app.device.SpanTextUtils
import app.fonts.ClipboardUtil
import app.fonts.IntentExtras
import app.text2.setGone
import app.text2.setVisible
import app.timer.DaysLeftTimer
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.LimitedTimeReferralSpec
import com.dorrenia.wish.api.model.WishReferralProgramInfoSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment
import config.AppContext
import dialog.InfoDialogBuilder

class ReferralProgramFragment : LoadingUiFragment<ReferralProgramActivity>() {
    /**
     * Assigned in getLoadingContentDataBindingView; render helpers read it only through ?. calls.
     */
    private var driver: ReferralProgramBinding? = null
    /**
     * Created in onViewCreated before the first reload. While it is null, renderShareButton and
     * renderHistory skip it without error.
     */
    private var historyAdapter: ReferralProgramAdapter? = null
    /**
     * The code is used as both the clip label and the clip text. The Boolean result decides
     * whether the copy button changes its label.
     */
    private fun copyToClipboard(stringToCopy: String): Boolean {
        return ClipboardUtil.copyLabeledText(stringToCopy, stringToCopy)
    }

    /**
     * Used for the first load in onViewCreated and again by loadData.
     */
    private fun requestServiceReload() {
        runWithServiceFragment<ReferralProgramActivity, ReferralProgramServiceFragment> { _, serviceFragment ->
            serviceFragment.fetchProgramInfo()
        }
    }

    /**
     * Returns the configured action bar, or null when there is no activity or manager; renderSpec
     * ignores the return value.
     */
    private fun setupActionBar(): ActionBarManager? {
        getActivity2()?.let {
            it.getActionBarManager()?.let { actionBar ->
                actionBar.setTitle(getString(R.string.invite_friends))
                actionBar.setStyle(TabStyle.createDefault())
                return actionBar
            }
        }
        return null
    }

    /**
     * All specs go into one text view, separated by a blank line.
     */
    private fun renderInfoBody(specs: List<WishTextViewSpec>) {
        driver?.infoBodyText?.let { infoText ->
            WishTextViewSpec.applyTextViewSpecs(infoText, specs, "\n\n")
        }
    }

    /**
     * Builds two lines: the amount at 24dp in bold, then the earn text with the app name filled
     * in. For "$5.00", both spans cover indexes 0 to 5.
     */
    private fun renderEarnableAmount(formattedEarnableAmount: String?) {
        if (formattedEarnableAmount.isNullOrEmpty()) {
            driver?.earnableAmountText?.setGone()
            return
        }

        val earnText = getString(
            R.string.referral_program_earn_x_wish_cash,
            getString(R.string.app_name)
        )
        val amountTextSpan = SpannableString(formattedEarnableAmount)
        val earnTextSpan = SpannableString(earnText)

        // Enlarge and bold the amount.
        amountTextSpan.setSpan(
            AbsoluteSizeSpan(24, true),
            0,
            formattedEarnableAmount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        amountTextSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            formattedEarnableAmount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // TextUtils.concat keeps the spans on the amount, so only the first line is enlarged.
        driver?.earnableAmountText?.text = TextUtils.concat(amountTextSpan, "\n", earnTextSpan)
    }

    private fun renderCashEarned(cashEarnedTextStr: String?) {
        if (cashEarnedTextStr.isNullOrEmpty()) {
            driver?.cashEarnedText?.setGone()
            return
        }

        driver?.cashEarnedText?.text = cashEarnedTextStr
    }

    /**
     * The displayed code is joined with spaces, but the copy button copies the raw couponCode.
     */
    private fun renderCouponCode(couponCode: String) {
        driver?.couponCodeText?.text = SpanTextUtils.joinCharacters(couponCode, " ")
        driver?.copyCodeButton?.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_INVITE_BY_COUPON_COPY.send()
            if (copyToClipboard(couponCode)) {
                // The label changes only when the copy succeeds, and this fragment never resets
                // it.
                driver?.copyCodeButton?.setText(R.string.coupon_code_copied)
            }
        }
    }

    private fun renderShareButton(shareSubject: String?, shareMessage: String?) {
        // Both strings are required. Otherwise the button is hidden and this call gives the
        // history rows no listener.
        if (shareSubject.isNullOrEmpty() || shareMessage.isNullOrEmpty()) {
            driver?.shareButton?.setGone()
            return
        }

        val intent = IntentExtras.createShareIntent(shareSubject, shareMessage)

        // Unified on-click listener for (1) share-intent button and (2) each row of history item
        val listener = View.OnClickListener {
            EventLogger.TrackingEvent.CLICK_INVITE_BY_COUPON_SEND_INVITES.send()
            val context = context
            if (context != null && intent != null) {
                context.startActivity(intent)
            }
        }

        driver?.shareButton?.setOnClickListener(listener)
        // Tapping any history row therefore logs the same event and opens the same share intent as
        // the button.
        historyAdapter?.setItemClickListener(listener)
    }

    private fun renderHistory(historyItems: List<WishReferralProgramInfoSpec.ReferralProgramHistoryItem>?) {
        // A null or empty list hides the view. A later non-empty render shows it again through
        // setVisible.
        if (historyItems.isNullOrEmpty()) {
            driver?.historyList?.setGone()
            return
        }

        historyAdapter?.setItems(historyItems)
        driver?.historyList?.let { historyList ->
            historyList.setVisible()
            historyList.adapter = historyAdapter
            // Auto-measure lets the list take the height of its content, and nested scrolling is
            // turned off for it.
            historyList.layoutManager = object : LinearLayoutManager(context) {
                override fun isAutoMeasureEnabled(): Boolean {
                    return true
                }
            }
            historyList.isNestedScrollingEnabled = false
            val itemDivider = ResourcesCompat.getDrawable(
                resources,
                R.drawable.base_list_item_divider_inset,
                null
            )
            // The divider is added only when the drawable resolves and the list has no decoration
            // yet.
            if (itemDivider != null && historyList.itemDecorationCount == 0) {
                // Divider between history rows.
                val listDecorator = DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
                listDecorator.setDrawable(itemDivider)
                historyList.addItemDecoration(listDecorator)
            }
        }
    }

    /**
     * The timer is hidden first and shown only when a spec is present, so a spec without
     * limited-time data hides a timer shown earlier.
     */
    private fun renderLimitedTimer(limitedTimeReferralSpec: LimitedTimeReferralSpec?) {
        driver?.limitedTimer?.let {
            it.setGone()

            if (limitedTimeReferralSpec != null) {
                val countdownDurationInSeconds = 888
                it.setup(
                    DaysLeftTimer(
                        it.context, limitedTimeReferralSpec.expiryDate(),
                        "",
                        it.context.getString(
                            R.string.days_left_timer_today_only,
                            countdownDurationInSeconds
                        ),
                        it.context.getString(R.string.days_left_timer_today_only)
                    )
                )
                it.setVisible()
            }
        }
    }

    /**
     * The dialog reads the title and body current at this render; a null body is passed to
     * setMessage as is.
     */
    private fun renderWishCashInfo(title: String?, body: String?) {
        if (title.isNullOrEmpty()) {
            driver?.wishCashInfoTitle.setGone()
            return
        }

        driver?.wishCashInfoTitle?.let {
            it.text = title
            it.setOnClickListener {
                InfoDialogBuilder.create(getActivity2()).setTitle(title).setMessage(body).show()
            }
        }
    }

    /**
     * Also false before the adapter is created in onViewCreated.
     */
    fun hasHistoryItems(): Boolean {
        return (historyAdapter?.itemCount ?: 0) > 0
    }

    override fun onDataLoaded() {}

    override fun shouldShowToolbar(): Boolean {
        return true
    }

    /**
     * Falls back to the generic error text when the message is null. Nothing happens when there is
     * no loading page view.
     */
    fun showError(errorMessage: String?) {
        val dataView = getLoadingPageView() ?: return
        dataView.setErrorMessage(errorMessage ?: getString(R.string.unknown_error_occurred), true)
        dataView.markLoadingErrored()
    }

    fun renderSpec(spec: WishReferralProgramInfoSpec) {
        // A detached fragment ignores the spec.
        if (context == null) {
            return
        }

        // The redirect is checked before any rendering, so a redirecting spec leaves the views
        // untouched and loading is not marked complete.
        if (spec.shouldRedirectToJalreRio()) {
            getActivity2().redirectToJalreRio()
            return
        }

        setupActionBar()
        renderLimitedTimer(spec.limitedTimeReferralSpec)
        renderEarnableAmount(spec.formattedEarnableAmount)
        renderInfoBody(spec.infoBodyTextSpecs)
        renderWishCashInfo(spec.wishCashInfoTitle, spec.wishCashInfoBody)
        renderCouponCode(spec.couponCode)
        renderShareButton(spec.shareCouponSubject, spec.shareCouponMessage)
        renderCashEarned(spec.wishCashEarnedTextSpec)
        renderHistory(spec.referralHistoryItems)
        // Loading is marked complete only after every section has rendered.
        getLoadingPageView()?.markLoadingComplete()
    }

    /** The first load starts in onViewCreated, once the adapter exists. */
    override fun initialize() {}

    fun loadData() {
        requestServiceReload()
    }

    override fun onViewCreated(view: View) {
        // The adapter must exist before the reload so that render helpers can attach it and its
        // click listener.
        historyAdapter = ReferralProgramAdapter(requireContext())
        requestServiceReload()
        AppContext.getInstance().refresh()
    }

    override fun getLoadingContentDataBindingView(): View {
        // Inflated without a parent. The !! relies on the assignment just above.
        driver = ReferralProgramBinding.inflate(LayoutInflater.from(context), null, false)
        return driver!!.getRoot()
    }

    override fun getLoadingContentLayoutResourceId(): Int {
        return R.layout.referral_program_fragment
    }

    fun onHidden() {}

    fun isRefreshEnabled(): Boolean {
        return false
    }
}
