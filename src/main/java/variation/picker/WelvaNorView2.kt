/*
 * Shows a product page size and color picker, either as a collapsed one-line summary or as
 * expanded size and color rows, and chooses between them in setup from experiment flags and the
 * shared view model's attributes. The collapsed path shows a clickable title that asks the view
 * model to show the picker and logs an impression. The expanded path wires row clicks that log an
 * event and call selectSize or selectColor. It then observes the view model's selected variation
 * state so that every change rebinds both rows' prompt types and the social proof title.
 * saveScrollState stores each row's scroll position in fields, and restoreScrollState later
 * applies them.
 */
package variation.picker

import analytics.EventLogger
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import addtocart.AddToCartCheckState
import app.binding.WelvaNorBinding2
import app.livedata.ObserverAttachListener
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.WelvaNorModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeItemStatus
import config.ExperimentDataCenter
import elvolor.ProductDetailsLogger

class WelvaNorView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The view model comes from a provider scoped to the activity that getBaseActivity returns, so
     * this view gets the same instance as other users of that activity's provider. It is first
     * read when setup runs.
     */
    private val viewModelLazy = lazy { ViewModelProvider(getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java) }

    private val viewModel
        get() = viewModelLazy.value

    private val binding = WelvaNorBinding2.inflate(getLayoutInflater(), this)

    /**
     * Set once the selected-variation observer is registered, so a repeated expanded setup adds no
     * second observer.
     */
    private var observerAttached = false
    /**
     * Written by setUpExpandedSummary and read in bindState, so state changes rebind the social
     * proof title only when the spec enabled it.
     */
    private var showSocialProof = false
    /**
     * Both stay null until saveScrollState runs, and restoreScrollState skips any row whose state
     * is null.
     */
    private var savedColorState: Parcelable? = null
    private var savedSizeState: Parcelable? = null

    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * Returns null for a null state. Otherwise it turns the add-to-cart check into a pair of size
     * and color prompt types. For example, SizeMissing with a colorId chosen gives
     * SELECTION_REQUIRED for size and SELECTION_COMPLETE for color.
     */
    private fun bindState(state: ProductDetailsSelectedVariationState?) =
        state?.run {
            // A chosen id marks that attribute complete, and a missing one leaves the default
            // prompt unless the check below requires a selection.
            val sizePromptType = if (selectionState.sizeId == null) WelvaNorView.PromptType.DEFAULT else WelvaNorView.PromptType.SELECTION_COMPLETE
            val colorPromptType = if (selectionState.colorId == null) WelvaNorView.PromptType.DEFAULT else WelvaNorView.PromptType.SELECTION_COMPLETE
            with(binding) {
                // Done is matched by identity and the other cases by type.
                when (eligibleForAddToCart) {
                    is AddToCartCheckState.NoneSelected ->
                        Pair(WelvaNorView.PromptType.SELECTION_REQUIRED, WelvaNorView.PromptType.SELECTION_REQUIRED)
                    is AddToCartCheckState.SizeMissing ->
                        Pair(WelvaNorView.PromptType.SELECTION_REQUIRED, colorPromptType)
                    is AddToCartCheckState.ColorMissing ->
                        Pair(sizePromptType, WelvaNorView.PromptType.SELECTION_REQUIRED)
                    is AddToCartCheckState.AllSelected -> {
                        // no-op
                        Pair(sizePromptType, colorPromptType)
                    }
                    AddToCartCheckState.Done -> {
                        // no-op
                        Pair(sizePromptType, colorPromptType)
                    }
                }.run {
                    // The pair's first value is the size prompt and its second the color prompt.
                    pdcVariationSizeRows.setPickerAttributes(pickerSizes, first)
                    pdcVariationRows.setPickerAttributes(pickerColors, second)
                }

                if (showSocialProof) {
                    // Only the first selected variation's social proof title is used. If that
                    // title is null, the text bound earlier stays.
                    selectedVariations[0]
                        ?.socialProofSpec
                        ?.titleSpec
                        ?.let { titleSpec -> pdcVariationTitlePrice.bindTextView(titleSpec.fromTextSpec()) }
                }
            }
        }

    /**
     * Hides every row and the title description, then shows one clickable summary title. An
     * impression with collapsed set to "true" is logged each time this runs.
     */
    private fun setUpCollapsedSummary(spec: WelvaNorModuleSpec) {
        with(binding) {
            pdcVariationRows.setGone()
            pdcVariationTitleDescription.setGone()
            pdcVariationSizeRows.setGone()
            pdcVariationTitlePrice.setGone()

            separatorEndLine.setVisible()

            val welvaNorText = spec.collapsedWelvaNorText
            pdcVariationColorTitle.apply {
                setVisible()
                text = welvaNorText
                setOnClickListener {
                    viewModel.showWelvaNor()
                    // If the id is null or unknown to find, nothing is logged, but showWelvaNor
                    // has already been called.
                    spec.collapsedWelvaNorClickEventId?.let {
                        EventLogger.TrackingEvent.find(it)?.run {
                            with(ProductDetailsLogger) { logPdpEvent(viewModel) }
                        }
                    }
                }
            }

            with(ProductDetailsLogger) {
                EventLogger.TrackingEvent.IMPRESSION_PDP_MODULE.logPdpEvent(
                    viewModel,
                    module = "variation_picker_module",
                    extras = HashMap<String, String>().apply {
                        put("collapsed", "true")
                    },
                )
            }
        }
    }

    private fun setUpExpandedSummary(spec: WelvaNorModuleSpec) {
        with(binding) {
            separatorEndLine.setGone()
            pdcVariationColorTitle.setGone()

            setupSizes(spec)
            setupColors(spec)

            // The whole view collapses when both the color and size attribute lists are empty.
            root.setVisibleOrGone(
                viewModel.run {
                    colorAttributes.isNotEmpty() || sizeAttributes.isNotEmpty()
                },
            )

            pdcVariationTitleDescription.bindTextView(spec.sizeSubtitleSpec?.fromTextSpec())
            // A null showSocialProof in the spec counts as false.
            showSocialProof = spec.showSocialProof ?: false
            pdcVariationTitlePrice.setVisibleOrGone(showSocialProof)
            if (showSocialProof) {
                spec.socialProofSpec?.titleSpec?.let {
                    pdcVariationTitlePrice.bindTextView(it.fromTextSpec())
                }
            }

            // The observer and its live data are passed to an attach-state listener on this view,
            // and the flag stays true from then on.
            if (!observerAttached) {
                val overviewState = viewModel.selectedVariationState
                val observer = Observer<ProductDetailsSelectedVariationState> { bindState(it) }
                overviewState.observeForever(observer)
                addOnAttachStateChangeListener(ObserverAttachListener(overviewState, observer))
                observerAttached = true
            }
        }
    }

    private fun setupSizes(spec: WelvaNorModuleSpec) {
        with(binding) {
            if (viewModel.sizeAttributes.isNotEmpty()) {
                // Prices are shown in the size row only when there are no color attributes.
                pdcVariationSizeRows.setup(
                    spec = spec,
                    showPrice = viewModel.colorAttributes.isEmpty(),
                ) { size, _ ->
                    // skip logging and selecting when this size is already the selected one
                    val selectedSizeId = viewModel.selectedSizeId
                    // Example: selectedSizeId "s2" with size "s2" clicked does nothing, and size
                    // "s3" clicked logs and selects "s3".
                    if (selectedSizeId == null || size.id != selectedSizeId) {
                        with(ProductDetailsLogger) {
                            EventLogger.TrackingEvent.CLICK_PDP_SELECT_SIZE.logPdpEvent(
                                viewModel,
                                extraInfo = buildAttributeParams(size),
                            )
                        }
                        viewModel.selectSize(size.id)
                    }
                }
            } else {
                // The start separator is shown only when there are no sizes.
                separatorStartLine.setVisible()
            }

            pdcVariationSizeRows.setVisibleOrGone(viewModel.sizeAttributes.isNotEmpty())
        }
    }

    private fun setupColors(spec: WelvaNorModuleSpec) {
        with(binding) {
            if (viewModel.colorAttributes.isNotEmpty()) {
                // Passing true always shows prices in the color row.
                pdcVariationRows.setup(spec, true) { item, _ ->
                    // skip logging and selecting when this color is already the selected one
                    val selectedColorId = viewModel.selectedColorId
                    // Same rule as sizes: clicking the color that is already selected neither logs
                    // nor selects again.
                    if (selectedColorId == null || item.id != selectedColorId) {
                        with(ProductDetailsLogger) {
                            EventLogger.TrackingEvent.CLICK_PDP_SELECT_COLOR.logPdpEvent(
                                viewModel,
                                extraInfo = buildAttributeParams(item),
                            )
                        }
                        viewModel.selectColor(item.id)
                    }
                }
            }
            pdcVariationRows.setVisibleOrGone(viewModel.colorAttributes.isNotEmpty())
        }
    }

    /**
     * The value is "no" only for UNAVAILABLE, and any other status gives "yes".
     */
    private fun buildAttributeParams(variationAttribute: VariationAttribute) = mapOf(
        availableKey to if (variationAttribute.selectionState == VariationAttributeItemStatus.UNAVAILABLE) "no" else "yes",
    )

    /**
     * Restores color and then size, each on its own. A row is skipped if its saved state is null
     * or its layout manager is not a LinearLayoutManager.
     */
    fun restoreScrollState() {
        val colorState = savedColorState
        val colorManager = binding.pdcVariationRows.binding.recyclerView.layoutManager as? LinearLayoutManager
        if (colorState != null && colorManager != null) {
            colorManager.onRestoreInstanceState(colorState)
        }
        val sizeState = savedSizeState
        val sizeManager = binding.pdcVariationSizeRows.binding.recyclerView.layoutManager as? LinearLayoutManager
        if (sizeState != null && sizeManager != null) {
            sizeManager.onRestoreInstanceState(sizeState)
        }
    }

    fun saveScrollState() {
        // If either recycler is missing, the method returns before saving anything, so both
        // earlier states are kept.
        val colorRecycler = binding.pdcVariationRows.binding.recyclerView ?: return
        val sizeRecycler = binding.pdcVariationSizeRows.binding.recyclerView ?: return

        (colorRecycler.layoutManager as? LinearLayoutManager)?.let {
            // A state is overwritten only when the layout manager is a LinearLayoutManager.
            savedColorState = it.onSaveInstanceState()
        }
        (sizeRecycler.layoutManager as? LinearLayoutManager)?.let {
            savedSizeState = it.onSaveInstanceState()
        }
    }

    /**
     * The collapsed summary is used when the top-fold flag is on, collapsed text exists and there
     * is at least one attribute, or else when the inline-collapse flag is on and
     * hasExtendedVariations is true. Every other case gets the expanded rows.
     */
    fun setup(spec: WelvaNorModuleSpec) {
        val viewModel = viewModel
        if (ExperimentDataCenter.instance.isPdpTopFoldOptimizationEnabled() && spec.collapsedWelvaNorText != null && this.viewModel.run { sizeAttributes.isNotEmpty() || colorAttributes.isNotEmpty() }) {
            setUpCollapsedSummary(spec)
        } else if (ExperimentDataCenter.instance.isPdpCollapseInlineSelectorEnabled() && viewModel.hasExtendedVariations()) {
            setUpCollapsedSummary(spec)
        } else {
            setUpExpandedSummary(spec)
        }
    }

    companion object {
        /**
         * Key of the single entry in every attribute click's extra info.
         */
        private const val availableKey = "available"
    }
}
