/*
 * Shows a product's rating summary, or a new-product notice, plus an optional social-proof line,
 * inside an inflated layout. setup binds the rating block and the social-proof text, and on the
 * first call with social proof enabled it subscribes to the overview view model's
 * selected-variation state so later variation changes can replace that text. Tapping the stars
 * either runs a caller-supplied action or logs an event and opens a merchant profile or reviews
 * screen. In COMPACT mode, navigation goes through the garrofen view model, and otherwise through
 * the overview view model. Both view models come from the hosting activity's ViewModelProvider, so
 * they are shared with other views in that activity.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.rennerel.DensityMode
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.RatingModuleType
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.starrating.BaseStarRatingView
import app.binding.ProductRatingModuleBinding
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getAppCompatActivity
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setSpacing
import app.text2.setVisibilityState
import app.text2.setVisible
import app.cart.modal.FeedSource
import app.livedata.ObserverAttachListener
import elvolor.ProductDetailsLogger
import app.pdp.selection.ProductDetailsSelectedVariationState
import services.AppNavigator
import services.DelegateRegistry

class ProductRatingModuleView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProductRatingModuleBinding.inflate(LayoutInflater.from(context), this, true)
    // Keeps repeated setup calls from registering a second forever-observer on the same view.
    private var socialProofObserved = false

    // Resolved during construction through the baseActivity getter, so the view has to be created
    // inside a BaseActivity or the cast fails.
    private val overviewViewModel: ProductDetailsOverviewViewModel =
        ViewModelProvider(baseActivity).get(ProductDetailsOverviewViewModel::class.java)

    fun setup(
        spec: PdpModuleSpec.ProductRatingModuleSpec,
        productRatingId: String?,
        mode: DensityMode = DensityMode.FULL,
        productId: String? = null,
        extraClick: (() -> Unit)? = null,
    ) = with(binding) {
        if (mode == DensityMode.COMPACT) {
            root.setSpacing(bottom = root.getDimensionPixelSize(R.dimen.sixteen_padding))
        }
        bindRating(spec, productRatingId, mode, productId, extraClick)

        // A null showSocialProof counts as false and hides the line.
        socialProofText.setVisibilityState(spec.showSocialProof == true)
        // This gives the initial title, which onSocialProofStateChanged later overwrites when a
        // variation supplies its own.
        spec.socialProofSpec?.titleSpec?.let { socialProofText.bindTextView(it.fromTextSpec()) }

        val observerAttacher = overviewViewModel
        // If the first setup has social proof off, a later call with it on still subscribes, but
        // only once.
        if (!socialProofObserved && spec.showSocialProof == true) {
            val variationState = observerAttacher.selectedVariationState
            val observer =
                Observer<ProductDetailsSelectedVariationState> { onSocialProofStateChanged(it) }
            variationState.observeForever(observer)
            // stops observing once the view is detached
            addOnAttachStateChangeListener(ObserverAttachListener(variationState, observer))
            socialProofObserved = true
        }
    }

    // Each block is shown only when both of its specs are present. If both pairs are present, the
    // new-product block runs second and wins. If neither pair is present, the visibility of both
    // views is left unchanged.
    private fun bindRating(
        ratingSpec: PdpModuleSpec.ProductRatingModuleSpec,
        productRatingId: String?,
        mode: DensityMode,
        productId: String?,
        extraClick: (() -> Unit)?,
    ) = with(binding) {
        val rating = ratingSpec.productRating
        val numReviewsTextSpec = ratingSpec.ratingCountTextSpec
        if (rating != null && numReviewsTextSpec != null) {
            starRatingView.setVisible()
            newProductContainer.setGone()

            starRatingView.setup(
                rating = rating,
                color = starRatingView.getThemeColor(R.color.orange_theme_color),
                spec = WishTextViewSpec(numReviewsTextSpec),
                size = BaseStarRatingView.StarRatingSize.SMALL,
            )
            // The listener is attached only in the rating branch, so the new-product state gets no
            // click handling here.
            starRatingView.setOnClickListener {
                if (extraClick != null) {
                    // A supplied extraClick replaces all logging and navigation below.
                    return@setOnClickListener extraClick.invoke()
                }
                // With no module type, the tap does nothing.
                val ratingModuleType = ratingSpec.ratingModuleType ?: return@setOnClickListener
                when (ratingModuleType) {
                    // ratingModuleType holds the raw value, so it is matched against the enum's
                    // value rather than the enum itself.
                    RatingModuleType.MERCHANT_RATING.value -> {
                        with(ProductDetailsLogger) {
                            EventLogger.TrackingEvent.CLICK_MOBILE_RATINGS_VISIT_STORE.logPdpEvent(
                                overviewViewModel,
                            )
                        }
                        // The event is already logged, so missing merchant info gives a logged tap
                        // with no navigation.
                        ratingSpec.merchantRatingInfo?.let {
                            val merchantId = it.merchantId
                            val merchantName = it.merchantName
                            val profileIntent =
                                MerchantProfileActivity.createIntent(
                                    merchantId,
                                    merchantName,
                                    FeedSource.STORE_IDENTITY_MERCHANT_RATINGS,
                                )
                            // Compact mode launches through the garrofen view model, and full mode
                            // posts through the overview view model.
                            if (mode == DensityMode.COMPACT) {
                                // The click is logged only when a productId was passed, but the
                                // profile launches either way.
                                productId?.let {
                                    garrofenViewModel.logClick(
                                        productId,
                                        ProductDetailsLogger.InteractionModule.PRODUCT_RATING_MODULE,
                                    )
                                }
                                garrofenViewModel.onLaunchIntent(profileIntent)
                            } else {
                                overviewViewModel.startIntent(profileIntent)
                            }
                        }
                    }
                    else -> {
                        with(ProductDetailsLogger) {
                            EventLogger.TrackingEvent.CLICK_PRODUCT_RATING_SEE_MORE.logPdpEvent(
                                overviewViewModel,
                                extraInfo = overviewViewModel.getRequestExtraInfo(ratingSpec.requestId),
                            )
                        }

                        // Full mode ignores the productId parameter and uses the overview view
                        // model's id.
                        val id = if (mode != DensityMode.COMPACT) overviewViewModel.productId else productId

                        // A null id, or a missing delegate or intent below, leaves the tap logged
                        // but not navigated.
                        id?.let {
                            val reviewsIntent =
                                appModuleFunctionDelegate?.createProductRatingIntent(
                                    starRatingView.context,
                                    id,
                                    ratingSpec.requestId,
                                    productRatingId,
                                )

                            reviewsIntent?.let {
                                // Compact mode logs the click with the resolved id before
                                // launching.
                                if (mode == DensityMode.COMPACT) {
                                    garrofenViewModel.logClick(
                                        id,
                                        ProductDetailsLogger.InteractionModule.PRODUCT_RATING_MODULE,
                                    )
                                    garrofenViewModel.onLaunchIntent(it)
                                } else {
                                    overviewViewModel.startIntent(it)
                                }
                            }
                        }
                    }
                }
            }
        }

        val newProductTitle = ratingSpec.newProductTitleSpec
        val newProductText = ratingSpec.newProductTextSpec
        if (newProductTitle != null && newProductText != null) {
            newProductContainer.setVisible()
            starRatingView.setGone()

            noRatingTitle.bindTextView(newProductTitle.fromTextSpec())
            noRatingText.bindTextView(newProductText.fromTextSpec())
        }
    }

    // Walks the context's wrappers (Hilt's fragment wrapper, theme wrappers) to the hosting activity.
    private val baseActivity
        get() = context.getAppCompatActivity() as BaseActivity

    private fun onSocialProofStateChanged(
        state: ProductDetailsSelectedVariationState?,
    ) = state?.selectedVariations?.getOrNull(0)?.socialProofSpec?.titleSpec?.let {
        binding.socialProofText.bindTextView(it.fromTextSpec())
    }

    // Looked up only on the first COMPACT-mode tap that needs it.
    private val garrofenViewModel by lazy { createGarrofenViewModel() }

    // Looked up on the first reviews tap, and it may be null.
    private val appModuleFunctionDelegate by lazy {
        createAppModuleFunctionDelegate()
    }

    private fun createGarrofenViewModel() =
        ViewModelProvider(baseActivity).get(ProductDetailsGarrofenViewModel::class.java)

    private fun createAppModuleFunctionDelegate() =
        DelegateRegistry.findModule(
            AppNavigator::class.java,
        )
}
