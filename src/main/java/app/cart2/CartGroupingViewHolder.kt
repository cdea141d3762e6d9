/*
 * Renders one cart grouping as a recycler row: a header (title, subtitle, progress, a "view all"
 * link, an info banner) and a vertical list of item views, all rebuilt from a CartGrouping on each
 * bind. bind stores the spec, logs an impression, then runs bindHeader and populateItems. Both of
 * those read the stored spec, so they must only run after bind has set it. Item entries are
 * resolved through the fragment's current cart, and each one becomes a NewCartItemView set up with
 * the shared offer-time observable.
 */
package app.cart2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics4.CheckoutTracking
import app.binding.IconedBannerDialogBinding
import app.cart.view.BaseViewHolder
import io.reactivex.Observable
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.setGone
import app.text2.setMargins
import app.text2.setVisible
import app.text2.setVisibleIf
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.CartGrouping
import com.dorrenia.wish.api.model.GroupingType
import config.ExperimentDataCenter

class CartGroupingViewHolder private constructor(
    view: View, private val cartFragment: CartFragment,
    private val addToCartOfferTimeObservable: Observable<Long>
) : BaseViewHolder(view) {
    private val binding = IconedBannerDialogBinding.bind(view)
    /**
     * Set only in bind. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var spec: CartGrouping

    private fun populateItems() {
        // Clearing first stops a recycled holder from stacking item views left over from the
        // grouping it showed before.
        binding.contentRow.removeAllViews()
        if (spec.type == GroupingType.SAVED_FOR_LATER) {
            binding.divider.setVisibleIf(!spec.isSaveForLaterEnhancement)
            // Entries are dropped when there is no cart context, no cart, or no matching item, so
            // the row can show fewer views than spec.items has, or none at all.
            spec.items.mapNotNull { grouping ->
                cartFragment.cartContext?.cart?.let {
                    it.getS4LItemInGrouping(grouping)
                }
            }.forEach {
                val itemView = NewCartItemView(binding.root.context)
                itemView.setup(cartFragment, addToCartOfferTimeObservable)
                // Only saved-for-later rows pass isInS4LList = true; the other branch leaves
                // bind's default.
                itemView.bind(it, isInS4LList = true)
                binding.contentRow.addView(itemView)
            }
        } else {
            spec.items.mapNotNull { grouping ->
                cartFragment.cartContext?.cart?.let {
                    it.getCartItemInGrouping(grouping)
                }
            }.forEach {
                val itemView = NewCartItemView(binding.root.context)
                itemView.setup(cartFragment, addToCartOfferTimeObservable)
                itemView.bind(it)
                binding.contentRow.addView(itemView)
            }
        }
    }

    private fun bindHeader() {
        binding.apply {
            val smallPadding = root.getDimensionPixelSize(R.dimen.small_padding)
            val contentPadding = root.getDimensionPixelSize(R.dimen.double_padding)
            // With the experiment flag on, FRS groups get the same plain background and equal
            // margins as other groups, and this method leaves the divider's visibility as it was.
            if (ExperimentDataCenter.instance.isFrsEligibilityUiEnabled()) {
                root.setBackgroundResource(R.color.background_resource)
                root.setMargins(contentPadding, contentPadding, contentPadding, contentPadding)
            } else {
                // An FRS group is drawn as a rounded grey card with small margins on three sides
                // and content padding at the bottom, and it never shows the divider.
                if (spec.isFRSGroup) {
                    root.setBackgroundResource(R.drawable.bg_grey_color_card_rounded)
                    root.setMargins(smallPadding, smallPadding, smallPadding, contentPadding)
                    divider.setGone()
                } else {
                    root.setBackgroundResource(R.color.background_resource)
                    root.setMargins(contentPadding, contentPadding, contentPadding, contentPadding)
                    divider.setVisibleIf(spec.title != null)
                }
            }
            // Each optional header part is either bound or hidden. The hide branch matters because
            // a recycled holder would otherwise keep showing the previous grouping's content.
            spec.title?.let {
                primaryText.bindTextView(it.toTextViewState())
            } ?: run {
                primaryText.setGone()
            }
            spec.subtitle?.let {
                tertiaryText.bindTextView(it.toTextViewState())
            } ?: run {
                tertiaryText.setGone()
            }
            spec.progressSpec?.let {
                progressView.setup(it)
                progressView.setVisible()
            } ?: run {
                progressView.setGone()
            }
            spec.viewAllTextSpec?.let {
                secondaryText.bindTextView(it.toTextViewState())
                // The link opens save-for-later whatever the grouping type is.
                secondaryText.setOnClickListener {
                    CartShippingHelper.openSaveForLater(cartFragment)
                }
                secondaryText.setVisible()
            } ?: run {
                secondaryText.setGone()
            }
            spec.cartInfoBannerSpec?.let {
                banner.bindDefaults(it)
                banner.setVisible()
            } ?: run {
                banner.setGone()
            }
        }
    }

    /**
     * This doesn't rebind anything. It only cancels the urgency timer on each NewCartItemView
     * child and skips any other child.
     */
    fun refreshItems() {
        for (index in 0 until binding.contentRow.childCount) {
            val child = binding.contentRow.getChildAt(index)
            if (child is NewCartItemView) child.cancelUrgencyTimer()
        }
    }

    fun bind(spec: CartGrouping) {
        this.spec = spec
        // An impression is logged on every bind, including rebinds. The "index" key overrides a
        // key of the same name in extraInfo. It is -1 (NO_POSITION) when the holder isn't tied to
        // an adapter position.
        cartFragment.logCartEvent(
            CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
            CheckoutTracking.CartCheckoutModule.CART_GROUPING_MODULE,
            spec.extraInfo + mapOf("index" to this.bindingAdapterPosition.toString())
        )
        bindHeader()
        populateItems()
    }

    companion object {
        fun create(
            parent: ViewGroup,
            cartFragment: CartFragment,
            addToCartOfferTimeObservable: Observable<Long>
        ): CartGroupingViewHolder {
            // Passing false for attachToRoot keeps the parent for layout params only; the
            // RecyclerView attaches the row itself.
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_cart_iconed_banner_dialog, parent, false)
            return CartGroupingViewHolder(view, cartFragment, addToCartOfferTimeObservable)
        }
    }
}
