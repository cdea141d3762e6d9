/*
 * Shows one product as an add-to-cart card, or several products as a horizontal list of cards.
 * setup stores the spec and the detail style, then picks a layout by whether the product list has
 * exactly one entry. In the list layout, a ProductCollectionsAdapter draws the cards, and a scroll
 * listener reports each unseen card's impression once through the callback from
 * setCollectionCardStatusCallback. updateAnimation follows playback state: for a single product it
 * schedules a delayed expansion that sets addToCartButtonShowed on the stored spec, and for a list
 * it passes the state to the adapter.
 */
package com.dorrenia.wish.ui.card.addtocartcard

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collections.ProductCollectionsAdapter
import collections.ProductCollectionsListener
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.WishProduct
import app.binding.ConstraintRecyclerBinding
import ui.decoration.ItemSpacingDecoration
import app.fonts.ScreenUtils
import app.text2.applyTextViewSpec
import app.text2.bindTextSpec
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.isVisible
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setMarginsNullable
import app.text2.setPaddingNullable
import app.text2.setVisible
import app.text2.showIf
import app.text2.toTextViewState
import app.text2.updateLayoutParams
import app.image.RoundCornerTransform.RoundCorner
import app.attrs.imageLoader

class AddToCartCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so every child view exists before setup
     * runs.
     */
    private val binding = ConstraintRecyclerBinding.inflate(getLayoutInflater(), this, true)
    /**
     * One shared instance, so setUpCollectionView can remove it before adding it and repeated
     * setup never stacks spacing.
     */
    private val itemDecoration = ItemSpacingDecoration(
        0,
        0,
        getDimensionPixelSize(R.dimen.thirtytwo_padding),
        0
    )
    private var mediaSpec: MediaSpec? = null
    /**
     * NONE hides every detail view until setup supplies a style.
     */
    private var viewDetailStyle: MediaViewerSpec.ViewDetailStyle = MediaViewerSpec.ViewDetailStyle.NONE
    private var collectionAdapter: ProductCollectionsAdapter? = null
    private var collectionCallback: ProductCollectionsListener? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set on the first drag and never cleared in this class; after that, impressions are no longer
     * capped to the first screenful of cards.
     */
    private var hasUserScrolled: Boolean = false

    fun setup(
        mediaSpec: MediaSpec,
        viewDetailStyle: MediaViewerSpec.ViewDetailStyle,
        lifecycleOwner: LifecycleOwner?,
        onAddToCartClicked: (WishProduct, Int) -> Unit,
        onCardClicked: (WishProduct, Int) -> Unit,
        onCollectionCardImpression: (String, Int) -> Unit
    ) {
        this.mediaSpec = mediaSpec
        this.viewDetailStyle = viewDetailStyle

        // Only a list of exactly one product takes the single layout; an empty or longer list goes
        // to the collection view.
        if (mediaSpec.productsList.isSingleProduct()) {
            setUpSingleProduct(onAddToCartClicked, onCardClicked)
        } else {
            setUpCollectionView(
                mediaSpec,
                lifecycleOwner,
                onAddToCartClicked,
                onCardClicked,
                onCollectionCardImpression
            )
        }
    }

    private fun setUpCollectionView(
        mediaSpec: MediaSpec,
        lifecycleOwner: LifecycleOwner?,
        onAddToCartClicked: (WishProduct, Int) -> Unit,
        onCardClicked: (WishProduct, Int) -> Unit,
        onCollectionCardImpression: (String, Int) -> Unit
    ) = with(binding) {
        contentLayout.setGone()
        titleText.setVisible()
        titleText.bindTextView(mediaSpec.collectionTitleSpec?.toTextViewState())
        recyclerView.setVisible()

        collectionAdapter =
            ProductCollectionsAdapter(
                mediaSpec.productsList,
                mediaSpec,
                viewDetailStyle,
                lifecycleOwner,
                ScreenUtils.getScreenWidth(context) / 54,
                onAddToCartClicked,
                onCardClicked,
                onCollectionCardImpression
            )

        recyclerView.adapter = collectionAdapter
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false) {
            // Read on every scroll attempt, so once addToCartButtonShowed is set on the spec,
            // horizontal scrolling is enabled without rebuilding the layout manager.
            override fun canScrollHorizontally(): Boolean = mediaSpec.addToCartButtonShowed
        }

        recyclerView.removeItemDecoration(itemDecoration)
        recyclerView.addItemDecoration(itemDecoration)
        setCollectionPadding(collectionV2 = true)
        setupScrollListener(recyclerView, mediaSpec, onCollectionCardImpression)
    }

    private fun setupScrollListener(
        collectionRecycler: RecyclerView,
        mediaSpec: MediaSpec,
        onCollectionCardImpression: (String, Int) -> Unit
    ) {
        // Drops the listener from any earlier setup; otherwise each call would add one more and
        // report impressions repeatedly.
        scrollListener?.let { collectionRecycler.removeOnScrollListener(it) }
        collectionRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag sets the flag; programmatic scrolls leave the cap in place.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hasUserScrolled = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // No impressions are reported before the button is shown, or before a status
                // callback has been set.
                if (!mediaSpec.addToCartButtonShowed) return
                if (collectionCallback == null) return

                val layoutManager = collectionRecycler.layoutManager as? LinearLayoutManager ?: return
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Until the user drags the list, only the cards that fit on screen count as seen
                val lastVisible = if (hasUserScrolled) {
                    layoutManager.findLastVisibleItemPosition()
                } else {
                    // The cap uses maxVisibleCards; on a 1080 px screen that is 11, so positions
                    // above 10 are skipped until the user drags.
                    layoutManager.findLastVisibleItemPosition().coerceAtMost(maxVisibleCards - 1)
                }

                for (position in firstVisible..lastVisible) {
                    // getOrNull turns a position outside the list into null, and that becomes an
                    // empty id below.
                    val product = mediaSpec.productsList.getOrNull(position)
                    val productId = product?.productId.orEmpty()
                    // selectProduct marks the id, so each id is reported once, even if it appears
                    // at several positions or the list scrolls back.
                    if (collectionCallback?.isProductSelected(productId) == false) {
                        onCollectionCardImpression(productId, position)
                        collectionCallback?.selectProduct(productId)
                    }
                }
            }
        }.also { scrollListener = it })
    }

    private fun setUpSingleProduct(
        onAddToCartClicked: (WishProduct, Int) -> Unit,
        onCardClicked: (WishProduct, Int) -> Unit
    ): Unit = with(binding) {
        // Hides the list views so only the single-product content shows.
        recyclerView.setGone()
        titleText.setGone()
        setupViewDetails()
        contentLayout.apply {
            setVisible()
            // Shares its drawables with expandAddToCartButton, so a card expanded later looks the
            // same as one that starts expanded.
            setBackgroundResource(
                if (mediaSpec?.addToCartButtonShowed == true) {
                    R.drawable.bg_rounded_all_corners_solid_white_32dp_padding
                } else {
                    R.drawable.bg_rounded_top_corners_solid_white_32dp_padding
                }
            )
            setOnClickListener { invokeCardClick(onCardClicked) }
        }

        // Uses the small image when the button is shown, to leave room for it, and the large image
        // otherwise.
        val size = iconImage.getDimensionPixelSize(
            if (mediaSpec?.addToCartButtonShowed == true) {
                R.dimen.product_cell_small_image_size
            } else {
                R.dimen.product_cell_large_image_size
            }
        )
        iconImage.updateLayoutParams {
            width = size
            height = size
        }

        iconImage.imageLoader()
            .load(mediaSpec?.productsList?.firstOrNull()?.image?.baseUrlString)
            .transform(RoundCorner(iconImage.getDimensionPixelSize(R.dimen.eight_padding)))
            .intoView(iconImage)

        statusText.bindTextSpec(mediaSpec?.productTitleSpec)
        // Two title lines with the button shown, one without; expandAddToCartButton raises this to
        // 2 later.
        statusText.maxLines = if (mediaSpec?.addToCartButtonShowed == true) 2 else 1

        detailText.applyTextViewSpec(mediaSpec?.productPriceSpec, true)
        // A missing price counts as 0.0, so a card without a commerce value shows the free label,
        // just as a zero price does.
        detailText.text = if ((mediaSpec?.productsList?.firstOrNull()?.commerceValue?.value ?: 0.0) > 0) {
            mediaSpec?.productsList?.firstOrNull()?.commerceValue?.toLocalizedFormattedString(true)
        } else {
            detailText.getStringRes(R.string.card_free)
        }

        actionButton.apply {
            setOnClickListener { invokeAddToCart(onAddToCartClicked) }
            bindTextView(mediaSpec?.addToCartSpec?.toTextViewState())
            showIf(mediaSpec?.addToCartButtonShowed == true)
        }
    }

    fun updateAnimation(isPlaying: Boolean) {
        // Once the button is shown, there is nothing left to animate, so playback changes are
        // ignored.
        if (mediaSpec?.addToCartButtonShowed == true) return

        // With no spec, the list is null and the check fails, so control goes to the adapter
        // branch.
        if (mediaSpec?.productsList.isSingleProduct()) {
            if (isPlaying) {
                // Expansion happens only after 5000 ms of uninterrupted play; pausing removes
                // every pending post of the runnable.
                postDelayed(expandRunnable, 5000)
            } else {
                removeCallbacks(expandRunnable)
            }
        } else {
            (binding.recyclerView.adapter as? ProductCollectionsAdapter)?.animateExpand(isPlaying)
        }
    }

    /**
     * Always reports the first product at position 0, since this path serves only the
     * single-product layout.
     */
    private fun invokeAddToCart(onClick: (WishProduct, Int) -> Unit) {
        mediaSpec?.productsList?.firstOrNull()?.let { productInfo ->
            onClick(productInfo, 0)
        }
    }

    private fun invokeCardClick(onClick: (WishProduct, Int) -> Unit) {
        mediaSpec?.productsList?.firstOrNull()?.let { productInfo ->
            onClick(productInfo, 0)
        }
    }

    /**
     * Switches the collapsed single-product card to the state setUpSingleProduct draws when the
     * button is already shown.
     */
    private fun expandAddToCartButton() = with(binding) {
        actionButton.setVisible()
        actionButton.startAnimation(AnimationUtils.loadAnimation(context, R.anim.add_to_cart_button_fade_in))
        statusText.maxLines = 2
        iconImage.updateLayoutParams {
            width = this@AddToCartCardView.getDimensionPixelSize(R.dimen.product_cell_small_image_size)
            height = this@AddToCartCardView.getDimensionPixelSize(R.dimen.product_cell_small_image_size)
        }
        contentLayout.setBackgroundResource(R.drawable.bg_rounded_all_corners_solid_white_32dp_padding)
        // Writes to the shared spec, so later updateAnimation calls return early and
        // setupViewDetails lays out the expanded state.
        mediaSpec?.addToCartButtonShowed = true
        setupViewDetails()
    }

    /**
     * True gives zero padding with margins from product_collection_margin and thirtytwo_padding;
     * false gives zero margins with fifteen_padding of padding on two sides.
     */
    private fun setCollectionPadding(collectionV2: Boolean) = with(binding) {
        if (collectionV2) {
            recyclerView.setPaddingNullable(0, 0, 0, 0)
            recyclerView.setMarginsNullable(
                recyclerView.getDimensionPixelSize(R.dimen.product_collection_margin),
                recyclerView.getDimensionPixelSize(R.dimen.thirtytwo_padding),
                0,
                0
            )
        } else {
            recyclerView.setMarginsNullable(0, 0, 0, 0)
            recyclerView.setPaddingNullable(
                recyclerView.getDimensionPixelSize(R.dimen.fifteen_padding),
                0,
                recyclerView.getDimensionPixelSize(R.dimen.fifteen_padding),
                0
            )
        }
    }

    /**
     * Chooses the detail icons and badge by style and by whether the button is shown, and runs
     * again after expansion.
     */
    fun setupViewDetails() = with(binding) {
        when (viewDetailStyle) {
            MediaViewerSpec.ViewDetailStyle.BUTTON -> {
                // A null spec counts as not shown here, so the left icon stays hidden when no spec
                // is set.
                leftIcon.showIf(mediaSpec?.addToCartButtonShowed == false)
                setGoneAll(rightIcon, badgeText)
            }
            MediaViewerSpec.ViewDetailStyle.TEXT -> {
                if (mediaSpec?.addToCartButtonShowed == true) {
                    leftIcon.setGone()
                    badgeText.bindTextSpec(mediaSpec?.viewDetailSpec)
                    // The right icon follows the badge, so it shows only when binding
                    // viewDetailSpec left the badge visible.
                    rightIcon.showIf(badgeText.isVisible())
                } else {
                    leftIcon.setVisible()
                    setGoneAll(badgeText, rightIcon)
                }
            }
            MediaViewerSpec.ViewDetailStyle.NONE -> setGoneAll(rightIcon, badgeText, leftIcon)
        }
    }

    /**
     * A null list, or any size other than 1, gives false.
     */
    fun List<WishProduct?>?.isSingleProduct() = this?.size == 1

    /**
     * Without this callback, onScrolled returns early and no impressions are sent.
     */
    fun setCollectionCardStatusCallback(callback: ProductCollectionsListener) {
        collectionCallback = callback
    }

    /**
     * Kept as one instance so removeCallbacks can cancel exactly the post made by updateAnimation.
     */
    private val expandRunnable = Runnable {
        expandAddToCartButton()
    }

    companion object {
        /**
         * Computed once from the screen width, with no context; e.g. 1080 / 96 = 11 cards.
         */
        private val maxVisibleCards = ScreenUtils.getScreenWidth(null) / 96
    }
}
