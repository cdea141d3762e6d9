/*
 * Shows a bottom-sheet dialog for choosing a product variation and adding it to the cart. The
 * companion's show packs the variations and module specs into a SelectVariationSpec, stores it in
 * the fragment arguments and adds the dialog through the activity's fragment manager. onCreateView
 * reads that spec back, passes it and the selection callback to SelectVariationViewModelV2, and
 * wires the picker, carousel, price view and add-to-cart bar to that view model. A static
 * isShowing flag is set in show and cleared in onDismiss or on a failed commit, so only one dialog
 * is opened at a time.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.ProductDetailsBinding2
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.SelectVariationSpec
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import crashreporting.CrashReporter
import app.fonts.IntentExtras
import app.welvanor.SelectVariationExtraData
import app.welvanor.VariationPopupTracker

/**
 * These constructor values are not put into the arguments bundle, so an instance created without
 * them has a null callback, which onCreateView treats as missing input and dismisses.
 */
class SelectVariationDialogV2(
    private val isFreeGift: Boolean? = null,
    private val shouldShowA2cWithQuantitySelector: Boolean = false,
    private val onVariationSelected: ((Variation, Int) -> Unit)? = null,
) : Hilt_SelectVariationDialogV2() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance in the process rather than
         * belonging to one dialog.
         */
        private var isShowing = false

        fun show(
            activity: BaseActivity,
            variations: List<Variation>,
            imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
            welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
            selectVariationExtraData: SelectVariationExtraData,
            isFreeGift: Boolean,
            shouldShowA2cWithQuantitySelector: Boolean,
            onVariationSelected: ((Variation, Int) -> Unit),
        ) {
            // A second call while a dialog is pending or open does nothing, so rapid repeated taps
            // produce one dialog.
            if (isShowing) return
            isShowing = true

            val spec = SelectVariationSpec(
                variations = variations,
                imageViewerSpec = imageViewerSpec,
                welvaNorSpec = welvaNorSpec,
                selectVariationExtraData = selectVariationExtraData,
            )
            val dialog = SelectVariationDialogV2(
                isFreeGift,
                shouldShowA2cWithQuantitySelector,
                onVariationSelected,
            )
            val args = Bundle()
            // onCreateView reads the spec back with this same key, so the two strings must stay
            // identical.
            IntentExtras.put(args, "SelectVariationDialog2Spec", spec)
            dialog.arguments = args
            // commit throws IllegalStateException when the activity's state has already been
            // saved, which is the case caught here.
            try {
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(dialog, "SelectVariationDialog")
                    .commit()
            } catch (e: IllegalStateException) {
                // The dialog was never added, so onDismiss will not reset the flag
                isShowing = false
                CrashReporter.recordException(Exception("SelectVariation dialog may have already been terminated while this is running"))
            }
        }
    }

    private lateinit var binding: ProductDetailsBinding2
    private val viewModel: SelectVariationViewModelV2 by viewModels()
    private val productDetailsViewModel: ProductDetailsOverviewViewModel by activityViewModels()

    override fun getTheme(): Int = R.style.Theme_ProductDetails2_SelectVariationPopup

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Together with the expanded state, the sheet opens fully expanded and a downward drag
        // hides it instead of stopping at a collapsed height.
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ProductDetailsBinding2.inflate(inflater, container, false)

        val spec = IntentExtras.get(arguments, "SelectVariationDialog2Spec", SelectVariationSpec::class.java)
        val variations = spec?.variations
        val productImageModuleSpec = spec?.imageViewerSpec
        val welvaNorModuleSpec = spec?.welvaNorSpec
        val selectVariationExtraData = spec?.selectVariationExtraData
        val productId = selectVariationExtraData?.productId
        // If any piece, including the callback, is absent, the exception is recorded and the
        // dialog dismissed. The inflated but unwired root is still returned because a view is
        // required.
        if (variations == null || productImageModuleSpec == null || welvaNorModuleSpec == null || selectVariationExtraData == null || productId == null || onVariationSelected == null) {
            CrashReporter.recordException(Exception("arguments are null in SelectVariationDialogV2"))
            dismiss()
            return binding.root
        }

        // A null isFreeGift is treated as false.
        viewModel.setup(
            variations,
            productImageModuleSpec,
            welvaNorModuleSpec,
            productId,
            selectVariationExtraData.selectedSizeId,
            selectVariationExtraData.selectedColorId,
            isFreeGift == true,
            onVariationSelected,
        )

        binding.pickerPopup.setup(welvaNorModuleSpec, viewModel)
        binding.carousel.setup(productImageModuleSpec, productId)
        binding.priceView.setup(viewModel)
        binding.image.setOnClickListener { onCancelClicked(it) }
        binding.addToCartBar.setup(
            productDetailsOverviewViewModel = productDetailsViewModel,
            selectVariationViewModel = viewModel,
            isVariationDialog = true,
            shouldShowA2cWithQuantitySelector = shouldShowA2cWithQuantitySelector,
            onAddToCartClicked = { onAddToCart() }
        )
        // Re-evaluates the add-to-cart bar whenever the selected quantity changes.
        viewModel.quantity.observe(viewLifecycleOwner) {
            updateButtonEnabled(binding, it)
        }
        // A one-shot check after the first layout pass, when heights are known. A scroll view at
        // least fixed_680 tall gets a 0.8 card shadow and shorter content gets none. The listener
        // then removes itself so it runs only once.
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.scrollView.height >= resources.getDimensionPixelSize(R.dimen.fixed_680)) {
                    binding.card.setShadowAlpha(.8F)
                } else {
                    binding.card.setShadowAlpha(0F)
                }
                binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Starts with no shadow until the layout listener has measured the content.
        binding.card.setShadowAlpha(0F)
        VariationPopupTracker.trackImpression(
            viewModel,
            welvaNorModuleSpec.isVariationHorizontalScrollable,
            welvaNorModuleSpec.quantitySelectorPromptSpec != null,
        )
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for every dismissal path: cancel, add to cart and the early dismiss on missing
        // arguments. This lets the next show call go ahead.
        isShowing = false
        super.onDismiss(dialog)
    }

    // region events
    private fun onCancelClicked(view: View) {
        VariationPopupTracker.trackDismiss(viewModel)
        dismiss()
    }

    // endregion

    private fun onAddToCart() {
        VariationPopupTracker.trackAddToCart(viewModel)
        viewModel.notifySelected()
        // With the quantity selector shown, the dialog stays open after adding so the user can
        // keep adjusting. Otherwise it closes.
        if (!shouldShowA2cWithQuantitySelector) {
            dismiss()
        }
    }

    private fun updateButtonEnabled(binding: ProductDetailsBinding2, count: Int?) {
        // Only a count of exactly 0 disables the bar: 0 gives disabled, while 3 or null give
        // enabled.
        binding.addToCartBar.isEnabled = count == null || count != 0
    }
}
