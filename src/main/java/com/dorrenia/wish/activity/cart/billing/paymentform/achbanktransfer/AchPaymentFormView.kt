/*
 * Renders the ACH bank-account payment option as either a list of saved accounts or a placeholder
 * with call-to-action texts, and reports user actions through Listener. setup stores billing info
 * and two mode flags. refreshForBillingInfo, reached from refreshOnSelect, updateBillingInfo or
 * the fetch in onShown, rebuilds the list or shows the placeholder, then updateNextButton sets the
 * texts. fromBillingSection chooses between selecting one account and deleting accounts, and the
 * chosen card id is kept in selectedCardId.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer

import analytics.EventLogger
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTextBinding
import app.binding.ListPanelBinding
import app.binding.NestedTextBinding
import app.device.SpanTextUtils
import app.fonts.DrawableUtil
import app.text2.*
import app.ui.adapter.CompositeAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.billing.BillingOptions
import com.dorrenia.wish.activity.cart.billing.paymentform.PaymentFormView
import com.dorrenia.wish.api.model.WishBraintreeAchInfo
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api.service.standalone.BillingDetailsService

class AchPaymentFormView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    PaymentFormView(context, attrs, defStyleAttr) {

    /**
     * Inflated attached to this view; the list, placeholder, primaryText and secondaryText all
     * live in it.
     */
    private val binding: ListPanelBinding = ListPanelBinding.inflate(layoutInflater, this, true)
    /**
     * Null until setupRecyclerView runs, which happens only when accounts exist, hence the safe
     * calls elsewhere.
     */
    private var itemAdapter: CompositeAdapter<AchBankAccountItemModel>? = null
    var listener: Listener? = null
    var billingInfo: WishUserBillingInfo? = null
    /**
     * Recomputed on each refreshForBillingInfo; it drives the button texts and the impression
     * extra.
     */
    private var hasAccounts: Boolean = false
    private var shouldCheckout: Boolean = false
    /**
     * Set to the last account by addAccountItems and changed by onSelectItem;
     * setUpNextClickListener wires nothing while it is null.
     */
    private var selectedCardId: String? = null
    private var fromBillingSection: Boolean = true

    /**
     * Three cases: with accounts, the update-primary texts and click listener are used; without
     * accounts and not checking out, the save texts are used; without accounts while checking out,
     * the add-account defaults set below are kept.
     */
    private fun updateNextButton() {
        val checkMarkIconRes: Drawable? = getThemeDrawable(R.drawable.ic_check)
        // The check icon is given explicit bounds before it is prepended to the button text.
        checkMarkIconRes?.setBounds(
            0, 0, getDimensionPixelSize(R.dimen.really_small_text),
            getDimensionPixelSize(R.dimen.really_small_icon_height)
        )

        var primaryButtonText: String = getStringRes(R.string.add_bank_account)
        var primaryDetails: String = getFormattedString(R.string.securely_store_account_details, getStringRes(R.string.app_name
            )
        )

        if (hasAccounts) {
            primaryButtonText = getStringRes(R.string.update_primary_bank_account)
            primaryDetails = getFormattedString(R.string.provide_bank_account_details, getStringRes(R.string.app_name
                )
            )
            setUpNextClickListener()
        } else if (!shouldCheckout) {
            primaryButtonText = getStringRes(R.string.save_bank_account_title)
            primaryDetails = getFormattedString(R.string.payment_voluntary_payment_status_ach, getStringRes(R.string.app_name
                )
            )
        }
        binding.primaryText.text =
            SpanTextUtils.prependImage(primaryButtonText, checkMarkIconRes, "    ")
        binding.secondaryText.text = primaryDetails
        val connector = uiConnector
        // The connector is given this view; setCustomNextButtonListener below decides whether such
        // a listener lands on the footer or on primaryText.
        connector?.setCustomButtonListenerIfNeeded(this)
    }

    private fun setUpNextClickListener() {
        if (selectedCardId == null) {
            return
        }

        binding.primaryText.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_UPDATE_PRIMARY_BANK_ACCOUNT_BUTTON.send()
            listener?.onUpdatePrimaryBankAccount(selectedCardId!!)
        }
    }

    /**
     * Each call creates a new adapter, so items, header and footer from an earlier refresh are
     * dropped before addAccountItems fills it again.
     */
    private fun setupRecyclerView() {
        val binding: ListPanelBinding = binding
        setVisible(binding.list)
        binding.list.layoutManager = LinearLayoutManager(context)
        itemAdapter = CompositeAdapter()
        binding.list.adapter = itemAdapter
    }

    private fun bindFooter(footerBinding: NestedTextBinding) {
        // The footer is shown only when the adapter already has items; the `!!` relies on
        // addAccountItems setting items before it builds the footer.
        footerBinding.innerLayout.visibility =
            if (itemAdapter?.items!!.isNotEmpty()) View.VISIBLE else View.GONE
        footerBinding.innerLayout.setBackgroundColor(getThemeColor(R.color.white))
        context?.let {
            DrawableUtil.tintCompoundDrawables(
                footerBinding.textView,
                ContextCompat.getColor(it, R.color.blueish_purple)
            )
        }
        footerBinding.textView.text = getStringRes(R.string.save_bank_account_title)
    }

    private fun createAddAccountFooter(): View {
        // Inflated without attaching, because the adapter places the footer itself.
        val footerBinding = NestedTextBinding.inflate(layoutInflater, this, false)
        bindFooter(footerBinding)
        return footerBinding.root
    }

    private fun createHeaderView(): View {
        val headerBinding: ItemTextBinding = ItemTextBinding.inflate(layoutInflater)
        val headerView = headerBinding.root
        // In the billing section with billing info, the title becomes a tappable add-account
        // entry; otherwise the saved-accounts subtitle is shown and the title is hidden.
        if (fromBillingSection && billingInfo != null) {
            setVisible(headerBinding.titleText)
            headerBinding.titleText.setOnClickListener {
                listener?.onAddBankAccount()
            }
        } else {
            headerBinding.subtitleText.text = getStringRes(R.string.saved_bank_accounts)
            setGone(headerBinding.titleText)
        }
        // Explicit RecyclerView params are needed because the header is inflated without a parent.
        headerView.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        return headerView
    }

    /**
     * A new callback is made for each row, forwarding taps to onDeleteItem and onSelectItem.
     */
    private fun createItemListener(): AchBankAccountItemModel.AchBankAccountItemCallback {
        return object : AchBankAccountItemModel.AchBankAccountItemCallback {
            override fun onDelete(deleteItemModel: AchBankAccountItemModel) {
                onDeleteItem(deleteItemModel)
            }

            override fun onSelect(selectedItemModel: AchBankAccountItemModel) {
                onSelectItem(selectedItemModel)
            }
        }
    }

    private fun trackImpression() {
        // Only the manage screen logs the impression, with the extra "true" or "false".
        if (!fromBillingSection) {
            EventLogger.TrackingEvent.IMPRESSION_MANAGE_BANK_ACCOUNT_PAGE.sendWithExtras(
                mapOf("has_at_least_one_account" to hasAccounts.toString())
            )
        }
    }

    /**
     * For example, with three accounts at indices 0 to 2, only index 2 is selected and its cardId
     * is stored; in the billing section it also gets backgroundSelected. Rows are selectable there
     * and deletable elsewhere.
     */
    private fun addAccountItems(achAccountsList: List<WishBraintreeAchInfo>) {
        val items: MutableList<AchBankAccountItemModel> = ArrayList()
        for (i in achAccountsList.indices) {
            val achInfo = achAccountsList.get(i)
            var item = AchBankAccountItemModel(achInfo, createItemListener())
            item.selectionMode = fromBillingSection
            item.deletable = !fromBillingSection
            if (i == achAccountsList.size - 1) {
                // Set last account as selected and save it cardId
                item.selected = true
                selectedCardId = achInfo.cardId
            } else {
                item.selected = false
            }
            item.backgroundSelected = i == achAccountsList.size - 1 && fromBillingSection
            items.add(item)
        }

        // Items must be set before the footer is built, because bindFooter reads them to decide
        // its visibility.
        itemAdapter?.items = items
        itemAdapter?.setHeader(createHeaderView())
        if (fromBillingSection) {
            itemAdapter?.footer = createAddAccountFooter()
        }
    }

    /**
     * Used after a delete or a fetch: it points the connector at the ACH channel, then redraws
     * from the new info.
     */
    fun updateBillingInfo(billingInfo: WishUserBillingInfo?) {
        this.billingInfo = billingInfo
        val connector = uiConnector
        connector?.selectBillingChannel(
            BillingOptions.BillingChannel.ACH_BANK_TRANSFER,
            false
        )
        refreshForBillingInfo()
    }

    /**
     * Only stores state; nothing is drawn until refreshOnSelect or refreshForBillingInfo runs.
     */
    fun setup(
        billingInfo: WishUserBillingInfo?,
        fromBillingSection: Boolean,
        shouldCheckout: Boolean,
        listener: Listener
    ) {
        this.billingInfo = billingInfo
        this.fromBillingSection = fromBillingSection
        this.shouldCheckout = shouldCheckout
        this.listener = listener
    }

    /**
     * The row is not removed here; the listener decides what happens with the card id.
     */
    fun onDeleteItem(deleteItemModel: AchBankAccountItemModel) {
        EventLogger.TrackingEvent.CLICK_DELETE_BANK_ACCOUNT.send()
        listener?.onDeleteBankAccount(deleteItemModel.achInfo.cardId)
    }

    /**
     * Clears every row's selected flag before marking the tapped one, then rebinds all rows.
     */
    fun onSelectItem(selectedItemModel: AchBankAccountItemModel) {
        val items: List<AchBankAccountItemModel>? = itemAdapter?.items
        if (!items.isNullOrEmpty()) {
            for (item in items) {
                item.selected = false
            }
        }

        selectedItemModel.selected = true
        // Note: assume only 1 account can be selected
        selectedCardId = selectedItemModel.achInfo.cardId

        itemAdapter?.notifyDataSetChanged()
    }

    /** In the billing section the saved bank accounts are the user's billing details, from the server. */
    override fun onShown() {
        if (fromBillingSection) {
            // On a failed fetch the view redraws from the billing info it already holds.
            BillingDetailsService().fetchBillingDetails({ response -> updateBillingInfo(response.wishUserBillingInfo) },
                { refreshForBillingInfo() })
        }
    }

    override fun isNextButtonEnabled(): Boolean {
        return true
    }

    override fun getPaymentModeName(): String {
        return "ACH_BANK_TRANSFER"
    }

    override fun refreshOnSelect() {
        refreshForBillingInfo()
        trackImpression()
    }

    override fun refreshForBillingInfo() {
        // True only when the account list is non-null and non-empty.
        val hasAchAccounts: Boolean = !this.billingInfo?.braintreeAchInfoList.isNullOrEmpty()
                && this.billingInfo!!.braintreeAchInfoList!!.size > 0
        hasAccounts = hasAchAccounts

        // Outside the billing section the primary and secondary texts are hidden, though
        // updateNextButton still fills them.
        if (hasAchAccounts) {
            setupRecyclerView()
            addAccountItems(this.billingInfo?.braintreeAchInfoList!!)
            binding.root.setBackgroundColor(getThemeColor(R.color.white))
            if (!fromBillingSection) {
                setGone(binding.primaryText)
                setGone(binding.secondaryText)
            }
        } else {
            // The empty state pads the view, hides the list, shows the placeholder and drops any
            // footer left on the old adapter.
            val padding = getDimensionPixelSize(R.dimen.default_padding)
            setPadding(padding, padding, padding, padding)
            binding.root.setBackgroundColor(getThemeColor(R.color.wish_background))
            setGone(binding.list)
            binding.placeholder.visibility = View.VISIBLE
            itemAdapter?.removeFooter()
        }
        updateNextButton()
    }

    /**
     * The footer takes the listener when it exists, which happens only in the billing section with
     * accounts; otherwise primaryText gets it, replacing the one from setUpNextClickListener.
     */
    override fun setCustomNextButtonListener(clickListener: View.OnClickListener?) {
        if (itemAdapter?.footer != null) {
            itemAdapter?.footer!!.setOnClickListener(clickListener)
        } else {
            binding.primaryText.setOnClickListener(clickListener)
        }
    }

    /**
     * Every method has an empty default body, so implementers override only what they use;
     * AchManagePaymentsFragment overrides only onDeleteBankAccount.
     */
    interface Listener {
        fun onDeleteBankAccount(cardId: String) {}
        fun onUpdatePrimaryBankAccount(cardId: String) {
        }
        fun onAddBankAccount() {}
    }
}
