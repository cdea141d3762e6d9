/*
 * Renders a product-page shipping module: a title, an optional disclaimer banner, a free-shipping
 * progress bar, shipping options shown outside that bar, and a "view all" button that opens a
 * bottom sheet. setup is the entry point. It keeps the first converted shipping info it receives,
 * registers LiveData observers once per instance, and then binds each sub-view. When progress
 * updates arrive from the activity-scoped view model, the first matching tier from progressSpecs
 * is chosen and its texts are written into the kept shippingInfo. The view model is then asked to
 * scroll to this module's position.
 */
package app.merchantinfo

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.R
import app.binding.FlatRateShippingModuleBinding
import app.livedata.ObserverAttachListener
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.bindTextSpec
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.setGone
import app.text2.setPaddingAll
import app.text2.setVisible
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api.model.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api.model.InfoProgressAggregateSpec
import com.dorrenia.wish.api.model.InfoProgressUpdateSpec
import com.dorrenia.wish.api.model.WishShippingOption
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asLegacyFlatRateShippingSectionSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api.model.isV4Style
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.text.ThemedTextView
import pickup.BottomSheetUtils
import pickup.SheetBuilder
import ui.titlebar.TitleCloseLayout

class FlatRateShippingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: FlatRateShippingModuleBinding
    /**
     * The provider is scoped to the activity returned by getBaseActivity, so this view shares one
     * view model instance with everything else that asks that activity, including tab switching
     * and scrolling.
     */
    private val viewModel: ProductDetailsOverviewViewModel =
        ViewModelProvider(this.getBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    fun setup(position: Int, spec: PdpModuleSpec.FlatRateShippingModuleSpec) {
        // Stored so that both the selected-variation observer and updateProgress can pass it to
        // scrollToPosition later.
        this.position = position
        // Only the first setup call converts the spec, and later calls keep using that object.
        // Progress values that updateProgress writes into it therefore survive a rebind, and a
        // newer spec's flatRateShippingInfo is not read here.
        if (shippingInfo == null) {
            shippingInfo = spec.flatRateShippingInfo.asLegacyFlatRateShippingSectionSpec()
        }

        binding.title.bindTextSpec(WishTextViewSpec(spec.deliveryEstimateInfoSpec.titleSpec))
        val disclaimerBannerSpec = spec.deliveryEstimateInfoSpec.shippingOptionsDisclaimerBannerSpec
        // When there is no disclaimer, the banner is not touched, so its visibility stays whatever
        // the layout or an earlier setup left it.
        if (disclaimerBannerSpec != null) {
            binding.disclaimerBanner.bindWithMode(disclaimerBannerSpec.asLegacyIconedBannerSpec())
            binding.disclaimerBanner.setVisible()

            disclaimerBannerSpec.subtitleSpec?.let {
                // The id is captured first because inside the click lambda `it` refers to the
                // clicked view, not to the subtitle spec.
                val theClickEventId = it.clickEventId
                binding.disclaimerBanner.findViewById<ThemedTextView>(R.id.subtitle_text_view)?.setOnClickListener {
                    onRelatedTabClicked(theClickEventId, it)
                }
            }
        }

        shippingInfo?.let {
            setupObserversIfNecessary(it)
            setupFreeFlatRateShippingBanner(it)
        }
        // Only V4-style info shows the outside-progress options; any other style hides that view.
        if (spec.flatRateShippingInfo.isV4Style()) {
            setupOutsideProgressOptions()
        } else {
            binding.shippingOptionsView.setGone()
        }

        setupShowViewAllShippingInfoButton(spec)
    }

    /**
     * Logs the banner's click event first, then asks the shared view model to switch to the
     * RELATED tab.
     */
    private fun onRelatedTabClicked(clickEventId: Int, view: View) {
        EventLogger.trackEvent(clickEventId)
        viewModel.switchTab(ProductDetailsTabFragment.Tab.RELATED)
    }

    /**
     * Tiers sorted by descending progress. This stays null unless setupObserversIfNecessary sees
     * shouldRefreshFlatRateShipping set and a non-null spec list.
     */
    private var progressSpecs: List<InfoProgressAggregateSpec>? = null
    private var position: Int
    private var shippingInfo: FlatRateShippingV3InfoSpec? = null
    /**
     * Guards one-time registration. The variation observer also reads it, so it stays false during
     * registration and only flips to true once registration is finished.
     */
    private var observersAttached = false

    /**
     * Reads the current selected-variation value once; this method does not observe later changes.
     */
    private fun setupOutsideProgressOptions() {
        val pdpState = viewModel.selectedVariationState.value
        val shippingOptions = pdpState?.shippingOptions
        if (shippingOptions != null) {
            // init shipping options
            val options = shippingOptions.filter {
                // Only options whose display style equals the OUTSIDE value are kept. Each one is
                // wrapped in a new WishShippingOption built from it before its prompt is updated.
                it.shippingOptionDisplayStyle ==
                    WishShippingOption.ShippingOptionDisplayStyle.OUTSIDE_PROGRESS_COMPONENT.value
            }.map {
                WishShippingOption(it).apply {
                    updateFrsPromptIfNeeded()
                }
            }

            // For example, if all three options are INSIDE-style, the filtered list is empty and
            // the view is hidden.
            if (options.isEmpty()) {
                binding.shippingOptionsView.setGone()
                return
            }

            binding.shippingOptionsView.renderShippingOptions(options, null)
            binding.shippingOptionsView.setVisible()
        } else {
            binding.shippingOptionsView.setGone()
        }
    }

    /**
     * Negating progress puts higher progress first: tiers with progress 0, 100 and 50 sort as 100,
     * 50, 0, which is the order updateProgress scans.
     */
    internal class ProgressComparator : Comparator<InfoProgressAggregateSpec> {
        override fun compare(o1: InfoProgressAggregateSpec, o2: InfoProgressAggregateSpec): Int {
            return compareValues(-o1.progress, -o2.progress)
        }
    }

    /**
     * Logs the button's click event, then builds a bottom sheet with a white background. The title
     * row is optional and its close action dismisses the sheet. The body is a ShippingModuleView
     * bound to the whole module spec. Note that flatRateShippingInfo here is the api_models.core
     * type, not the legacy one kept in shippingInfo.
     */
    private fun showFlatRateShippingPopup(
        textSpec: TextSpec,
        flatRateShippingInfo: com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec,
        spec: PdpModuleSpec.FlatRateShippingModuleSpec,
        view: View
    ) {
        EventLogger.trackEvent(textSpec.clickEventId)
        val activity = getBaseActivity()
        val sheet = SheetBuilder.create(activity)
        BottomSheetUtils.setBackground(
            sheet,
            activity.getDrawableResource(R.drawable.white_bottom_sheet_dialog_background)
        )

        val popupTitleSpec = flatRateShippingInfo.flatRateShippingSectionPopupTitleSpec
        if (popupTitleSpec != null) {
            val titleCloseLayout = TitleCloseLayout(activity)
            titleCloseLayout.setup(
                WishTextViewSpec(popupTitleSpec)
            ) { sheet.dismiss() }
            sheet.setCustomView(titleCloseLayout)
        }

        // Fills the sheet's width and sizes its height to the content.
        val shippingModule = ShippingModuleView(activity)
        shippingModule.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        shippingModule.bindShipping(spec)
        sheet.setBodyView(shippingModule)
        sheet.show()
    }

    /**
     * Does nothing without a progress spec, which leaves progressView in whatever state the layout
     * or an earlier call set.
     */
    private fun setupFreeFlatRateShippingBanner(flatRateShippingInfo: FlatRateShippingV3InfoSpec) {
        flatRateShippingInfo.flatRateShippingProgressSpec?.let {
            binding.progressView.setup(it)

            val pdpState = viewModel.selectedVariationState.value
            val shippingOptions = pdpState?.shippingOptions
            if (shippingOptions != null) {
                // init shipping options
                binding.progressView.setShippingOptions(
                    shippingOptions.filter {
                        // Mirrors setupOutsideProgressOptions but keeps the INSIDE-style options,
                        // so each option goes to at most one of the two views.
                        it.shippingOptionDisplayStyle ==
                            WishShippingOption.ShippingOptionDisplayStyle.INSIDE_PROGRESS_COMPONENT.value
                    }.map {
                        WishShippingOption(it).apply {
                            updateFrsPromptIfNeeded()
                        }
                    }
                )
                if (shippingOptions.isNotEmpty()) {
                    // The delivery text comes from the first entry of the unfiltered list, so that
                    // entry may be an OUTSIDE-style option.
                    binding.progressView.setEstimatedDeliveryText(shippingOptions[0].shippingTimeString)
                }
            }

            binding.progressView.setBackground(
                it.backgroundColor,
                it.horizontalContentInset,
                it.verticalContentInset
            )
            binding.progressView.setVisible()
        }
    }

    /**
     * Registers each observer once per instance, no matter how often setup runs.
     */
    private fun setupObserversIfNecessary(flatRateShippingInfo: FlatRateShippingV3InfoSpec) {
        if (observersAttached) {
            return
        }

        // The flag is nullable, and a null value counts as false.
        if (flatRateShippingInfo.shouldRefreshFlatRateShipping == true) {
            val frsProgressSpecs = flatRateShippingInfo.flatRateShippingProgressSpecs
            if (frsProgressSpecs != null) {
                // make sure that progressSpecs are in descending order
                progressSpecs = frsProgressSpecs.sortedWith(ProgressComparator())
            }
            // only set up this progress info bar when there is FRS progress info
            if (flatRateShippingInfo.pdpShippingSectionStyle != FlatRateShippingV3InfoSpec.Type.NON_FRS) {
                val infoProgressLD = viewModel.infoProgressUpdateState
                val infoProgressObserver = Observer<InfoProgressUpdateSpec> { onProgressUpdated(it) }
                // Each forever-observer is paired with an ObserverAttachListener added as this
                // view's attach-state listener.
                infoProgressLD.observeForever(infoProgressObserver)

                addOnAttachStateChangeListener(
                    ObserverAttachListener(
                        infoProgressLD,
                        infoProgressObserver
                    )
                )
            }
        }

        // For V4 style, every change to the selected variation scrolls the page to this module
        // once registration is complete.
        if (flatRateShippingInfo.isV4Style()) {
            val selectedVariationStateLD = viewModel.selectedVariationState
            val selectedVariationObserver = Observer<ProductDetailsSelectedVariationState> {
                if (observersAttached) {
                    viewModel.scrollToPosition(position)
                }
            }
            selectedVariationStateLD.observeForever(selectedVariationObserver)

            addOnAttachStateChangeListener(
                ObserverAttachListener(
                    selectedVariationStateLD,
                    selectedVariationObserver
                )
            )
        }

        // This is set only after both observeForever calls. If either LiveData dispatches
        // synchronously during registration, the observers still see false, and that first
        // dispatch does not scroll.
        observersAttached = true
    }

    private fun setupShowViewAllShippingInfoButton(spec: PdpModuleSpec.FlatRateShippingModuleSpec) {
        val flatRateShippingInfo = spec.flatRateShippingInfo
        val viewAllButtonTextSpec = flatRateShippingInfo.flatRateShippingViewAllShippingOptionsTextSpec
        if (viewAllButtonTextSpec != null) {
            // The extra-options text is bound only when a view-all spec exists. Without one, it is
            // left unchanged.
            flatRateShippingInfo.flatRateShippingExtraShippingOptionsTextSpec?.let {
                binding.extraShippingInfo.bindTextView(it.fromTextSpec())
            }
            // An earlier setup of this instance may have taken the else branch, so the layout's
            // padding and visibility are put back before binding.
            binding.viewAllShippingInfo.setPaddingAll(resources.getDimensionPixelSize(R.dimen.eight_dp))
            binding.viewAllShippingInfo.visibility = VISIBLE
            binding.viewAllShippingInfo.bindTextView(viewAllButtonTextSpec.fromTextSpec())
            binding.viewAllShippingInfo.setOnClickListener {
                showFlatRateShippingPopup(
                    viewAllButtonTextSpec, flatRateShippingInfo, spec, it
                )
            }
        } else {
            // INVISIBLE still reserves the view's space in the layout; zero padding shrinks that
            // space to the bare text view.
            binding.viewAllShippingInfo.setPaddingAll(0)
            binding.viewAllShippingInfo.visibility = INVISIBLE
        }
    }

    private fun onProgressUpdated(spec: InfoProgressUpdateSpec?) {
        updateProgress(spec)
    }

    /**
     * Walks the descending tiers and applies the first tier whose threshold is at or below the
     * incoming progress. For example, with tiers 100, 50 and 0 and an incoming progress of 70, the
     * tier for 100 is skipped and the tier for 50 is applied. If the incoming progress is below
     * every tier, nothing changes.
     */
    private fun updateProgress(globalSpec: InfoProgressUpdateSpec?) {
        val theProgressSpecs = progressSpecs
        if (theProgressSpecs == null || globalSpec == null) {
            return
        }

        for (spec in theProgressSpecs) {
            // choose spec with highest progress to show after update
            if (globalSpec.progress >= spec.progress) {
                // This changes the tier object inside progressSpecs itself: its first formatted
                // argument becomes the amount still needed to reach the threshold.
                if (spec.dynamicText) {
                    spec.flatRateShippingProgressSpec.subtitleTextSpec?.let {
                        val formattedSpecs = it.formattedArgSpecs
                        if (formattedSpecs !=
                            null && formattedSpecs.size > 0
                        ) {
                            formattedSpecs[0].text = globalSpec.amountFromThreshold
                        }
                    }
                }
                // The chosen tier's texts, image, tint and the new progress are written into the
                // kept shippingInfo only. This method makes no binding call.
                shippingInfo?.apply {
                    if (flatRateShippingProgressSpec != null) {
                        flatRateShippingProgressSpec?.apply {
                            this.progress = globalSpec.progress
                            titleTextSpec = spec.flatRateShippingProgressSpec.titleTextSpec
                            subtitleTextSpec = spec.flatRateShippingProgressSpec.subtitleTextSpec
                            progressIndicatorTextSpec =
                                spec.flatRateShippingProgressSpec.progressIndicatorTextSpec
                            progressIndicatorImageUrl =
                                spec.flatRateShippingProgressSpec.progressIndicatorImageUrl
                            progressTintColor = spec.flatRateShippingProgressSpec.progressTintColor
                        }
                    }
                }
                viewModel.scrollToPosition(position)
                // Stops after the first match so that lower tiers cannot overwrite it.
                return
            }
        }
    }

    init {
        // Inflates into this view with attachToRoot set to true. Position stays -1 until setup
        // supplies one.
        binding = FlatRateShippingModuleBinding.inflate(LayoutInflater.from(context), this, true)
        progressSpecs = null
        position = -1
    }
}
