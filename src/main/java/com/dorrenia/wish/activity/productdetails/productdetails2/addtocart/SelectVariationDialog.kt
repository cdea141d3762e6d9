/*
 * Shows a bottom-sheet dialog where the user picks a product variation, paging through screens
 * supplied by SelectVariationViewModel. The companion show() puts the variations in the fragment's
 * arguments and adds the dialog. onCreateView reads them back, binds a non-swipeable ViewPager2 to
 * a VariationAdapter, and observes the view model. Picker state drives which screens are listed
 * and which page is shown, and events either pass the chosen variation to the callback or close
 * the dialog. Showing and dismissing swap the screen-tracking session between the host activity's
 * screen and ADD_TO_CART.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import analytics.EventLogger.TrackingEvent
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.material.bottomsheet.BottomSheetDialog
import crashreporting.CrashReporter
import app.binding.PagerBinding
import app.livedata.filterNonNull
import analytics.events.ScreenId
import analytics.events.ScreenSessionTracker
import app.pdp.variation.VariationAdapter
import app.pdp.variation.VariationListScreenState

class SelectVariationDialog(
    private val isFreeGiftProduct: Boolean = false,
    private val onVariationSelected: ((Variation) -> Unit)? = null,
) : Hilt_SelectVariationDialog() {
    private val viewModel: SelectVariationViewModel by viewModels()

    /**
     * Lazy, so the activity is read only once the fragment is attached; it is null when the host
     * is not a BaseActivity, and that null goes to the session tracker unchanged.
     */
    private val trackingSource: ScreenId? by lazy { (activity as? BaseActivity)?.getScreenId() }

    private lateinit var pagerAdapter: VariationAdapter
    private lateinit var binding: PagerBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        dialog.behavior.setPeekHeight(dialog.context.getPixelDimension(R.dimen.bottom_sheet_post_purchase_review_height))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The key "ArgVariations" must match the one written in show(); API 33 and newer use the
        // typed overload.
        val variations =
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelableArrayList("ArgVariations", Variation::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelableArrayList("ArgVariations")
                }
            }

        // Without arguments, the error is reported and an empty view is returned, so no adapter,
        // observer or tracking session is set up.
        if (variations == null) {
            CrashReporter.recordException(Exception("Variations are null in SelectVariationDialog"))
            dismiss()
            return View(context)
        }

        // This is set before loadVariations so the view model knows about the free-gift case when
        // it builds its first state.
        viewModel.variationPending = isFreeGiftProduct
        pagerAdapter = VariationAdapter(viewModel)
        binding = PagerBinding.inflate(inflater, container, false)

        binding.pager.run {
            // Swiping is disabled, so pages change only through render() calling setCurrentItem
            // from the view model's state.
            isUserInputEnabled = false
            adapter = pagerAdapter

            // ViewPager2 holds its pages in an inner RecyclerView; turning off its nested
            // scrolling keeps that list from passing its scrolls to the bottom sheet.
            children.firstOrNull { it is RecyclerView }?.let { widget ->
                (widget as RecyclerView).isNestedScrollingEnabled = false
            }

            registerPageCallback(binding.pager)
        }

        viewModel.pickerState
            .observe(viewLifecycleOwner) {
                render(it)
            }

        viewModel.events.filterNonNull().observe(viewLifecycleOwner, ::processEvent)
        // Both observers are registered before loading, so the state produced by the load reaches
        // render().
        viewModel.loadVariations(variations)

        trackShow()

        return binding.root
    }

    override fun onCancel(dialog: DialogInterface) {
        TrackingEvent.IMPRESSION_BOTTOM_SHEET_SELECTOR_DIALOG_CANCEL.send()
        super.onCancel(dialog)
    }

    /**
     * Dismissals that go through this override, including both event cases in processEvent,
     * restore the host screen's tracking session.
     */
    override fun dismiss() {
        trackDismiss()
        super.dismiss()
    }

    /**
     * trackDismiss() reverses this pair, ending ADD_TO_CART and restarting the session for
     * trackingSource.
     */
    private fun trackShow() {
        ScreenSessionTracker.endSession(trackingSource)
        ScreenSessionTracker.startSession(ScreenId.ADD_TO_CART)
    }

    private fun trackDismiss() {
        ScreenSessionTracker.endSession(ScreenId.ADD_TO_CART)
        ScreenSessionTracker.startSession(trackingSource)
    }

    private fun processEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.VariationSelected -> {
                // The callback is optional and may be null; the dialog closes either way.
                onVariationSelected?.invoke(event.variation)
                dismiss()
            }

            is ViewEvent.Dismissed -> dismiss()
        }
    }

    /**
     * The list is submitted before the page is set, and the jump is not animated; for example,
     * activePage 1 shows the second screen straight away.
     */
    private fun render(viewState: VariationListScreenState) {
        pagerAdapter.submitList(viewState.screens)
        binding.pager.setCurrentItem(viewState.activePage, false)
    }

    /**
     * When the pager settles into the idle state, the current page is rebound so its contents
     * refresh.
     */
    private fun registerPageCallback(pager: ViewPager2) {
        val callback: OnPageChangeCallback =
            object : OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        // Refresh the current page once scrolling has settled.
                        pager.adapter?.notifyItemChanged(pager.currentItem)
                    }
                }
            }

        // The callback is registered at once if the pager is already on screen; otherwise it is
        // registered on the first attach, and that listener then removes itself so it runs only
        // once.
        if (pager.isAttachedToWindow) {
            pager.registerOnPageChangeCallback(callback)
        } else {
            pager.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        pager.removeOnAttachStateChangeListener(this)
                        pager.registerOnPageChangeCallback(callback)
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                },
            )
        }

        if (!pager.isAttachedToWindow) {
            pager.unregisterOnPageChangeCallback(callback)
        } else {
            // For a pager that is already attached, the callback is unregistered when it detaches,
            // and that listener also removes itself.
            pager.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {}

                    override fun onViewDetachedFromWindow(v: View) {
                        pager.removeOnAttachStateChangeListener(this)
                        pager.unregisterOnPageChangeCallback(callback)
                    }
                },
            )
        }
    }

    companion object {
        /**
         * Builds the dialog with the callback, copies the list into an ArrayList under the same
         * key that onCreateView reads, and adds the dialog in a transaction. If commit() throws
         * IllegalStateException, the error is reported and the dialog is still returned without
         * being shown.
         */
        fun show(
            activity: BaseActivity,
            variations: List<Variation>,
            isFreeGift: Boolean,
            onVariationSelected: (Variation) -> Unit,
        ) = SelectVariationDialog(isFreeGift, onVariationSelected).apply {
            arguments =
                Bundle().apply {
                    putParcelableArrayList("ArgVariations", ArrayList(variations))
                }
            try {
                activity.supportFragmentManager.beginTransaction().add(this, "SelectVariationDialog").commit()
            } catch (e: IllegalStateException) {
                CrashReporter.recordException(
                    Exception("SelectVariation dialog may have already been terminated while this is running"),
                )
            }
        }
    }
}
