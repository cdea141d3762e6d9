/*
 * Binds WishMerchant items into rows that show an avatar, the display name, a numeric and a star
 * rating, a rating count and an optional follow toggle. The constructor flags shape each row once
 * in onCreateViewHolder, while onBindViewHolder fills in each merchant's data and wires up clicks.
 * Row clicks go to itemClickCallback, which createClickListener can build to open a merchant
 * profile. Follow clicks call followCallback directly, and unfollow clicks pass the button and a
 * title to unfollowCallback so the caller can confirm first.
 */
package app.follow

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import app.binding.FollowRatingBinding
import app.cart.modal.FeedSource
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.setVisibleIf
import app.text2.setTextSizeRes
import app.text2.updateLayoutParams
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.api.model.WishMerchant
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.button.ToggleLoadingButton
import com.dorrenia.wish.ui.starrating.BaseStarRatingView
import android.graphics.drawable.GradientDrawable
import java.util.Locale

class MerchantListAdapter(
    private val followCallback: ((merchantId: String) -> Unit)? = null,
    private val unfollowCallback: ((merchantId: String, unfollowButton: ToggleLoadingButton, subtitle: String) -> Unit)? = null,
    private val itemClickCallback: (WishMerchant) -> Unit,
    private val shouldShowFollowButton: Boolean = true,
    private val shouldShowBorder: Boolean = false,
    private val isSmallerLayout: Boolean = false,
) : ListAdapter<WishMerchant, FollowRatingViewHolder>(MerchantDiffCallback()) {

    companion object {
        fun createClickListener(baseActivity: BaseActivity?, source: FeedSource): (WishMerchant) -> Unit {
            return { merchant ->
                openMerchantProfile(baseActivity, source, merchant)
            }
        }

        /**
         * With a null activity the click does nothing. Otherwise the profile opens by merchant id
         * and unique name, tagged with the source.
         */
        private fun openMerchantProfile(baseActivity: BaseActivity?, source: FeedSource, merchant: WishMerchant) {
            baseActivity?.let {
                val intent = MerchantProfileActivity.createIntent(merchant.merchantId, merchant.uniqueName, source)
                it.startActivity(intent)
            }
        }
    }

    private fun View.onMerchantClick(merchant: WishMerchant) {
        itemClickCallback(merchant)
    }

    /**
     * For unfollow, the button is handed to the callback and its mode is left alone. For follow,
     * the button switches to UnselectedLoading at once, even when followCallback is null.
     */
    private fun ToggleLoadingButton.onFollowClick(isFollowing: Boolean, merchant: WishMerchant) {
        if (isFollowing) {
            unfollowCallback?.invoke(
                merchant.merchantId,
                this,
                getStringRes(R.string.unfollow_store_title)
            )
        } else {
            buttonMode = ToggleLoadingButton.ButtonMode.UnselectedLoading
            followCallback?.invoke(merchant.merchantId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowRatingViewHolder {
        return FollowRatingViewHolder(FollowRatingBinding.inflate(parent.getLayoutInflater(), parent, false)).apply {
            // When this flag is false the button is hidden, and onBindViewHolder never touches it,
            // so it stays hidden on every row.
            binding.followButton.setVisibleIf(shouldShowFollowButton)
            if (shouldShowBorder) {
                with(binding.root) {
                    // Wrap-content size, end padding and a rounded stroke give each row a bordered
                    // card look, replacing the params from inflation.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(0, 0, getDimensionPixelSize(R.dimen.bs2), 0)
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setStroke(binding.root.getDimensionPixelSize(R.dimen.stroke_width), binding.root.getThemeColor(R.color.gray2))
                        cornerRadius = binding.root.getDimensionFloat(R.dimen.bs1)
                    }
                }
            }
            if (isSmallerLayout) {
                binding.ratingLabel.setTextSizeRes(R.dimen.s8)
                binding.nameText.setTextColor(binding.root.getThemeColor(R.color.base_black))
                binding.nameText.updateStyle()
                binding.reviewText.updateLayoutParams {
                    // Zero width lets the constraints, including the END link set below, decide
                    // the text's width.
                    setZeroWidth(this)
                }
                binding.root.apply {
                    // Align the merchant name's end with the rating count's end
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.root)
                    constraintSet.connect(binding.reviewText.id, ConstraintSet.END, binding.ratingLabel.id, ConstraintSet.END)
                    // Applied once per holder when it is created, not on each bind.
                    setConstraintSet(constraintSet)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: FollowRatingViewHolder, position: Int) {
        val merchant = getItem(position)
        with(holder.binding) {
            avatar.setImageUrl(merchant.imageUrl)
            reviewText.text = merchant.displayName
            // One decimal in the device locale, so a rating of 4.56 shows as "4.6", or as "4,6"
            // where the comma is the decimal mark.
            nameText.text = String.format(Locale.getDefault(), "%.1f", merchant.rating)
            starRating.setup(merchant.rating, BaseStarRatingView.StarRatingSize.INTERMEDIATE, null)
            ratingLabel.text = ratingLabel.getFormattedString(R.string.num_ratings, merchant.ratingCount)
            root.setOnClickListener { it.onMerchantClick(merchant) }

            // A null isFollowing hides the button and skips setting its mode and listener.
            if (shouldShowFollowButton) {
                val isFollowing = merchant.isFollowing
                followButton.setVisibleIf(isFollowing != null)
                if (isFollowing != null) {
                    // isFollowing is captured at bind time, so a click chooses follow or unfollow
                    // from the bound value until new data is submitted.
                    followButton.buttonMode = if (isFollowing) ToggleLoadingButton.ButtonMode.Selected else ToggleLoadingButton.ButtonMode.Unselected
                    followButton.setOnClickListener {
                        followButton.onFollowClick(isFollowing, merchant)
                    }
                }
            }
        }
    }

    private fun setZeroWidth(updateLayoutParams: ViewGroup.LayoutParams) {
        updateLayoutParams.width = 0
    }
}
