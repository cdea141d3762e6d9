/*
 * Shows the selected variation's shipping options in a horizontal list, or a footer text when
 * there are none. The options come from the activity-scoped ProductDetailsOverviewViewModel. setup
 * binds the title and empty texts on every call, but it builds the adapter, list layout and
 * LiveData observer only once, guarded by adapterReady. A tap sets optionSelectionPending and asks
 * the view model to select the option. The next rendered state logs a selection event only when
 * that flag is set and the selected id changed, and then clears the flag. saveScrollState and
 * restoreScrollState carry the list's scroll position between calls.
 */
package app.productdetails.shipping

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.EventLogger
import app.binding.RecyclerTextBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import ui.decoration.ItemSpacingDecoration
import app.ui.extensions.clearItemDecorations
import app.livedata.ObserverAttachListener
import elvolor.ProductDetailsLogger
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone

class ShippingPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RecyclerTextBinding.inflate(getLayoutInflater(), this)
    /**
     * Lazy because getBaseActivity needs the view attached to its context; ViewModelProvider on
     * the activity returns the same instance to every view that asks for it.
     */
    private val viewModel by lazy {
        ViewModelProvider(getBaseActivity())[ProductDetailsOverviewViewModel::class.java]
    }

    private var adapter: ShippingOptionAdapter? = null
    /**
     * Set only at the end of setup, so repeat calls never create a second adapter or register a
     * second observer.
     */
    private var adapterReady = false
    /**
     * True from a tap until the next renderState, which clears it on every path; it separates user
     * taps from selection changes that come from elsewhere.
     */
    private var optionSelectionPending = false
    /**
     * Held in memory only; it is not part of the view's own saved instance state.
     */
    private var savedLayoutState: Parcelable? = null

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The position is not used; only the option is forwarded to the view model.
     */
    private fun onOptionSelected(option: ShippingOption, position: Int) {
        optionSelectionPending = true
        viewModel.selectShippingOption(option)
    }

    private fun clearOptions() {
        binding.footerText.setVisible()
        binding.recyclerView.setGone()
        // Before setup the adapter is null and this call does nothing.
        adapter?.submitList(null)
    }

    private fun showOptions() {
        binding.footerText.setGone()
        binding.recyclerView.setVisible()
    }

    private fun renderState(overviewState: ProductDetailsSelectedVariationState?) {
        if (overviewState != null) {
            val shippingOptions = overviewState.shippingOptions
            if (shippingOptions.isNotEmpty()) {
                adapter?.submitList(shippingOptions)
                showOptions()

                // Logging only happens when the variation selection did not change between states,
                // so the state change comes from a shipping pick.
                if (overviewState.previousSelectionState == overviewState.selectionState) {
                    val selectedOption = overviewState.selectedShippingOption
                    if (selectedOption != null) {
                        val previousSelection = overviewState.previousSelectedShippingOption
                        // A null previous selection counts as different, so the first pick after a
                        // tap is logged too. Moving from option 1 to option 2 logs once, while
                        // re-emitting option 2 does not.
                        if (previousSelection?.optionId != selectedOption.optionId &&
                            optionSelectionPending
                        ) {
                            with(ProductDetailsLogger) {
                                EventLogger.TrackingEvent.CLICK_PDP_SELECT_SHIPPING.logPdpEvent(
                                    viewModel,
                                    null,
                                    null,
                                    null,
                                    true
                                )
                            }
                        }
                    }
                }
            } else {
                clearOptions()
                optionSelectionPending = false
                return
            }
        } else {
            clearOptions()
        }

        // Reached from both the non-empty path and the null-state path; the empty-list path clears
        // the flag before returning.
        optionSelectionPending = false
    }

    fun saveScrollState() {
        // The safe cast yields null before setup assigns a LinearLayoutManager, and the save is
        // then skipped.
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.let { savedLayoutState = it.onSaveInstanceState() }
    }

    fun restoreScrollState() {
        // Nothing is restored until a save has happened; the saved state is kept, so later
        // restores reapply the same one.
        val state = savedLayoutState ?: return
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.onRestoreInstanceState(state)
    }

    fun setup(spec: PdpModuleSpec.ShippingPickerModuleSpec) {
        // The texts are rebound on every call, so a new spec updates them even after the adapter
        // exists.
        spec.titleSpec?.let { titleSpec ->
            binding.titleText.bindTextView(titleSpec.fromTextSpec())
        }

        spec.emptyTextSpec?.let { emptyTextSpec ->
            binding.footerText.bindTextView(emptyTextSpec.fromTextSpec())
        }

        binding.titleText.setVisibleOrGone(spec.titleSpec != null)

        if (adapterReady) return

        adapter = ShippingOptionAdapter { shippingOption, position ->
            onOptionSelected(shippingOption, position)
        }

        with(binding.recyclerView) {
            // With no animator, rows rebound by a selection change update in place without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val spacing = getDimensionPixelSize(R.dimen.feed_default_side_margin)
            val decoration = ItemSpacingDecoration(spacing, 0, spacing, 0).apply {
                setBottomSpacing(getDimensionPixelSize(R.dimen.feed_padding_line_spacing))
            }
            // Existing decorations are removed first, so only this spacing decoration applies.
            clearItemDecorations()
            addItemDecoration(decoration)
            // The qualified name is needed because inside with(recyclerView), adapter refers to
            // the RecyclerView's own property.
            adapter = this@ShippingPickerView.adapter
        }

        val overviewState = viewModel.selectedVariationState
        val observer = Observer { state: ProductDetailsSelectedVariationState ->
            renderState(state)
        }

        // observeForever is not tied to a lifecycle and delivers any value already set right away,
        // so renderState can run here. That is why the adapter is created and attached before this
        // call.
        overviewState.observeForever(observer)
        addOnAttachStateChangeListener(
            ObserverAttachListener(
                overviewState,
                observer
            )
        )

        adapterReady = true
    }
}
