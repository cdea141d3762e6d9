/*
 * Shows a merchant's store header (banner, name, avatar, rating, creation date, location, review
 * count, badges) and a follow button. setup binds a MerchantStoreSpec and observes the
 * activity-scoped StorefrontViewModel's following flag, which drives the button's selected state.
 * Tapping follow puts the button into a loading mode and calls the view model at once, while
 * unfollow first asks for confirmation. The merchant id comes from the hosting
 * StorefrontActivity's intent. Tapping the reviews opens RatingsActivity when both a product and a
 * merchant id are present.
 */
package com.dorrenia.wish.activity.storefront

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import app.binding.StorefrontHeaderBinding
import app.livedata.FunctionObserverAdapter
import app.livedata.LazyViewModelFactory
import app.ratings.YellowStarIcons
import app.text2.applyTextViewSpec
import app.text2.baseActivity
import app.text2.findBaseActivity
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.layoutInflater
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.setBadges
import com.dorrenia.wish.activity.ratings.RatingsActivity
import com.dorrenia.wish.api.model.MerchantStoreSpec
import com.dorrenia.wish.api.model.asDrawable
import com.dorrenia.wish.dialog.multibutton.customdialog.UnfollowConfirmationDialog
import com.dorrenia.wish.ui.button.ToggleLoadingButton
import com.dorrenia.wish.ui.button.ToggleLoadingButton.ButtonMode
import com.dorrenia.wish.ui.starrating.BaseStarRatingView

class StorefrontHeaderView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    val binding = StorefrontHeaderBinding.inflate(layoutInflater, this)

    // Resolved during construction, so the view must be inflated inside a base activity or
    // baseActivity!! throws; using the activity's provider gives the same StorefrontViewModel
    // instance that StorefrontFragment uses.
    private val viewModel = ViewModelProviders.of(
        baseActivity!!,
        LazyViewModelFactory { createViewModel() })[StorefrontViewModel::class.java]

    // Resolved on first use and null when the host is not a StorefrontActivity or carries no
    // merchant id; in that case follow taps do nothing.
    private val merchantId: String? by lazy { getMerchantIdFromActivity(this) }

    fun setup(spec: MerchantStoreSpec, lifecycleOwner: LifecycleOwner) {
        binding.apply {
            viewModel.getFollowing().apply {
                // Earlier observers for this owner are removed first, so calling setup again with
                // each new state does not stack duplicate observers; null values are ignored.
                removeObservers(lifecycleOwner)
                observe(lifecycleOwner, FunctionObserverAdapter {
                    it?.let { safeIt -> updateFollowState(this@StorefrontHeaderView, safeIt) }
                })
            }
            dividerTop.background = spec.bgGradient.asDrawable(getThemeColor(R.color.white))
            title.applyTextViewSpec(spec.name)
            profileImage.setup(spec.profile(), spec.name.text)
            setupRatings(spec.rating.average)
            date.applyTextViewSpec(spec.creationDate)
            spec.location?.let { setupLocation(it) }
            location.setVisibleOrGone(spec.location != null)
            reviews.applyTextViewSpec(spec.rating.count)
            reviews.setOnClickListener { onRatingsClicked(this@StorefrontHeaderView, it) }
            badgeContainer.setBadges(spec.merchantBadges)
            followButton.setOnFollowButtonClickListener { followBtn, shouldFollow ->
                onFollowClicked(this@StorefrontHeaderView, followBtn, shouldFollow)
            }
        }
    }

    // The spec's styling is applied first, then the text is replaced with StoreTextFormatter's
    // output, so the formatted text is what shows.
    private fun setupLocation(location: MerchantStoreSpec.DataContainer) {
        binding.location.apply {
            applyTextViewSpec(location.textSpec)
            val text = StoreTextFormatter.formatStoreText(location, this, context)
            setText(text)
        }
    }

    private fun setupRatings(averageRating: MerchantStoreSpec.DataContainer) {
        binding.apply {
            rating.applyTextViewSpec(averageRating.textSpec)
            // The average is converted to a Double for a small row of yellow stars.
            ratingView.setup(
                averageRating.value.toDouble(),
                BaseStarRatingView.StarRatingSize.SMALL,
                null,
                YellowStarIcons()
            )
        }
    }

    // Maps the observed flag to Selected or Unselected, which also replaces any loading mode set
    // by a tap. The button only becomes visible once a following value arrives.
    private fun setFollowButton(isUserFollowing: Boolean) {
        binding.followButton.apply {
            val buttonState =
                if (isUserFollowing) ButtonMode.Selected else ButtonMode.Unselected
            buttonMode = buttonState
            setVisible()
        }
    }

    // Does nothing unless the host is a StorefrontActivity whose intent carries both a product and
    // a merchant id; the request id may be null.
    private fun openRatings() =
        (findBaseActivity() as? StorefrontActivity)?.run {
            val productId = getProductId()
            val merchantId = getMerchantId()
            if (productId != null && merchantId != null) {
                val intent = RatingsActivity.createMerchantIntent(
                    context,
                    productId,
                    merchantId,
                    getRequestId()
                )
                startActivity(intent)
            }
        }

    // Returns null without calling the view model when merchantId is null.
    private fun followMerchant(shouldFollow: Boolean) =
        merchantId?.let {
            if (shouldFollow) {
                viewModel.followMerchant(it)
            } else {
                viewModel.unfollowMerchant(it)
            }
        }

    companion object {
        private fun createViewModel() = StorefrontViewModel(StorefrontReducer())

        private fun getMerchantIdFromActivity(view: StorefrontHeaderView): String? =
            (view.findBaseActivity() as? StorefrontActivity)?.getMerchantId()

        private fun updateFollowState(view: StorefrontHeaderView, isUserFollowing: Boolean) =
            view.setFollowButton(isUserFollowing)

        private fun onRatingsClicked(view: StorefrontHeaderView, clickedView: View) =
            view.openRatings()

        private fun onFollowClicked(
            view: StorefrontHeaderView,
            followBtn: ToggleLoadingButton,
            shouldFollow: Boolean
        ) {
            // Without a merchant id the tap is ignored and the button mode stays as it was.
            if (view.merchantId == null) return
            // A follow shows SelectedLoading and calls the view model immediately; an unfollow
            // waits for the user to confirm in UnfollowConfirmationDialog.
            if (shouldFollow) {
                followBtn.buttonMode = ButtonMode.SelectedLoading
                view.followMerchant(shouldFollow)
            } else {
                UnfollowConfirmationDialog.show(view.baseActivity!!,
                    view.getStringRes(R.string.are_you_sure_you_want_to_unfollow_this_store_title)
                ) { confirmUnfollow(followBtn, view, shouldFollow) }
            }
        }

        /**
         * Called only from the dialog's confirm callback, where shouldFollow is false, so
         * followMerchant goes to unfollowMerchant.
         */
        private fun confirmUnfollow(
            followBtn: ToggleLoadingButton,
            view: StorefrontHeaderView,
            shouldFollow: Boolean
        ) {
            followBtn.buttonMode = ButtonMode.UnselectedLoading
            view.followMerchant(shouldFollow)
        }
    }
}
