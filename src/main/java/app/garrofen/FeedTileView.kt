/*
 * Renders one product tile from a ProductTileV22 spec, either as a video preview played through an
 * ExoVideoHelper or as a static image with banners, badges and rating rows. Each bind goes through
 * setup, which runs setMediaContent first to pick video or image and fill the text rows, then sets
 * card colors, palette, name, add-to-cart, wishlist icon and the long-click overlay. reset
 * releases the player and clears the views between binds, and onDetachedFromWindow pauses the
 * player. smallTile and the add-to-cart callback are set through separate methods and kept in
 * fields. If playback fails, the player listener calls setMediaContent again with showVideo false,
 * so the same tile switches to the image layout with error colors.
 */
package app.garrofen

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.address.ExoVideoHelper
import app.attrs.ImageLoaders
import app.binding.ProductTileBinding4
import app.carousel.spec.ProductTileV22
import app.feed.adapters.ProductClickListener
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.text2.applyTextViewSpec
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.isHalfVisible
import app.text2.setGone
import app.text2.setInvisible
import app.text2.setMargins
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.text2.setVisibleIf
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.activities.common.isActivityAlive
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import config.AppContext
import crashreporting.CrashReporter
import feed2.FeedModule

class FeedTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Read only by setupSmallTile in the image branch of setMediaContent, so setSmallTile must be
     * called before setup to affect that bind.
     */
    private var smallTile = false
    /**
     * Used as the top margin, and as a bottom margin in some cases, by applyTextMargins; also used
     * as the top margin in applyConstraints.
     */
    private val margin = getDimensionPixelSize(R.dimen.eight_padding)
    /**
     * Used as the right margin for the text rows.
     */
    private val padding = getDimensionPixelSize(R.dimen.twelve_padding)
    /**
     * Non-null, so applyToViews always runs applySpacing on every view it is given from this
     * class.
     */
    private val spacingApplier: ((View) -> Unit)? = { applySpacing(it) }
    private fun applySpacing(it: View) = it.setMarginsNullable(top = margin, right = padding)

    /**
     * Read when the button is clicked, not when it is bound, so setupForAddToCart can run before
     * or after setup.
     */
    private var addToCartCallback: ProductClickListener? = null
    /**
     * Kept apart from the video position; the listener gets this value, not the one passed to
     * setup.
     */
    private var addToCartPosition: Int = 0
    private var videoHelper: ExoVideoHelper? = null
    private var videoAvailable = false
    /**
     * Key for createPlayer, releasePlayer, pausePlayer and playPlayer on the helper; -1 when setup
     * gets no position.
     */
    private var position = -1

    /**
     * Inflated with this view as parent, so all tile children live inside this ConstraintLayout.
     */
    private val binding = ProductTileBinding4.inflate(getLayoutInflater(), this)
    /**
     * One instance shared by videoPlayer and dividerBottom so both clip to the same rounded shape.
     */
    private val outlineProvider = RoundedOutlineProvider(context)

    init {
        // setCardColor later mutates a background and recolors its first layer only if that
        // background is a LayerDrawable whose first layer is a GradientDrawable.
        setBackgroundResource(R.drawable.card_border_wishart)
    }

    companion object {
        /**
         * Built once per process on first use from the application context and then shared by
         * every tile. The first two corner arguments get feed_card_radius and the last two get
         * zero.
         */
        val spacing by lazy {
            val cornerSize = WishApplication.getInstance().applicationContext
                .getFloatDimension(R.dimen.feed_card_radius)
            ImageRequestOptions()
                .transform2(
                    RoundCornerTransform.CenterCropGranularRoundCorner(
                        cornerSize,
                        cornerSize,
                        0f,
                        0f
                    )
                )
        }
    }

    /**
     * When above 0, setImage asks for a cropped square URL of this side; at 0 the spec URL is used
     * unchanged.
     */
    var imageSide: Int = 0
    var feedModule: FeedModule? = null

    /**
     * The player is released before anything else, keyed by the position from the last setup, and
     * only when that bind used video.
     */
    fun reset() {
        if (videoAvailable) {
            videoHelper?.releasePlayer(position)
        }

        // View clearing is skipped when the context is an Activity that is already destroyed.
        if (context !is Activity ||
            !((context as Activity?)?.isDestroyed!!)
        ) {
            ImageLoaders.forView(this).into(binding.productImageView)
            binding.primaryTextView.text = ""
            binding.secondaryTextView.text=""
            binding.topTextView.text = ""
            binding.bottomTextView.text = ""
            binding.badgeView.setGone()
            binding.starRatingView.setGone()
            // Zero size keeps the star view from taking room in its LinearLayout parent;
            // setupStarRating restores WRAP_CONTENT.
            binding.starRatingView.layoutParams = LinearLayout.LayoutParams(0,0 )
            binding.promoBannerView.setGone()
            binding.flashSaleProgress.setGone()
            binding.colorPaletteView.setGone()
            // Top text is shown again because setColorPalettes and setTopTextView can hide it.
            binding.topTextView.setVisible()
            binding.marginSpacer1sansome.setGone()
            binding.productNameTextView.setGone()
            binding.imageBottomBadge.setGone()
            binding.level5TextView.setGone()
            binding.level5Container.setGone()
            binding.dividerBottom.setGone()
            binding.videoPlayer.setGone()
            binding.bannerView.setGone()
            binding.overlayView.setGone()
            binding.ratingLayout.setGone()
            binding.starRatingViewSpacer.setGone()

        }
    }

    fun getVideoAvailableValue():Boolean = videoAvailable

    /**
     * setMediaContent must run first: it sets videoAvailable's branch, the text rows and
     * constraints. setColorPalettes runs after it and can hide the top text that setMediaContent
     * just bound.
     */
    @JvmOverloads
    fun setup(
        spec: ProductTileV22,
        exoVideoHelper: ExoVideoHelper? = null,
        position: Int = -1
    ) {

        this.videoHelper = exoVideoHelper
        this.position = position
        // Also read later by reset and onDetachedFromWindow to decide whether the player needs to
        // be released or paused.
        this.videoAvailable = spec.isMp4Video
        setMediaContent(spec, position, videoAvailable)
        setCardColor(spec)
        setMiddleTextViews(spec)
        setColorPalettes(spec)
        setupProductName(spec)
        setupAddToCartButton(spec)
        setA2cA2wIcon(spec)
        setUpOverLayForLongClickPrompt(spec)

    }

    /**
     * Stores the callback and its position.
     */
    fun setupForAddToCart(callback: ProductClickListener?, position: Int) {
        addToCartCallback = callback
        addToCartPosition = position

    }

    private fun onAddToCartClicked(productTile: ProductTileV22, view: View) {
        addToCartCallback?.onProductClicked(productTile, addToCartPosition)

    }

    /**
     * Public because the player error listener calls it again with showVideo false and videoError
     * true. position matters only in the video branch, where it keys the player.
     */
    fun setMediaContent(
        spec: ProductTileV22,
        position: Int = -1,
        showVideo: Boolean,
        videoError: Boolean = false
    ) {

        // In the video branch, image, banner, badge and corner views are hidden, and
        // setupSmallTile is not called, so smallTile has no effect on video tiles.
        if (showVideo) {
            binding.dividerBottom.setVisible()
            binding.videoPlayer.setVisible()
            binding.promoBannerView.setGone()
            binding.flashSaleProgress.setGone()
            binding.divider.setGone()
            binding.cornerIcon.setGone()
            binding.imageBottomBadge.setGone()
            binding.badgeView.setGone()
            binding.productImageView.setGone()
            binding.bannerView.setGone()
            setupPlayer(spec,position)
            applyTextMargins(spec, showVideo = true)
            setTopTextView(spec)
            setLevel5Container(spec)
            setBottomTextView(spec)
            updateMarginSpacer(spec)
        } else {
            // Consent counts only when its value is exactly true; a null info object or a null or
            // false value still shows the gate.
            val showAgeGate = spec.shouldRequireAgeVerification &&
                    AppContext.getInstance().ageConsentInfo?.value != true

            binding.dividerBottom.setGone()
            binding.videoPlayer.setGone()
            binding.productImageView.setVisible()

            // The gate reuses the rating layout's two price text views for the two notice strings
            // and shows the placeholder resource instead of the product image.
            if (showAgeGate) {
                binding.ratingLayout.setVisible()
                binding.originalPriceText.text =
                    context.getString(R.string.your_local_laws_do_not_permit_this_product)
                binding.priceText.text = context.getString(R.string.facebook_video_feed_tile_error)

                ImageLoaders.forView(binding.productImageView).into(binding.productImageView)
                binding.productImageView.setImageResource(R.drawable.image_thumbnail_background)


            } else {
                binding.ratingLayout.setGone()
            }

            // The product image loads only when the gate is not shown.
            if (!showAgeGate) {
                setImage(spec)
            }

            applyTextMargins(spec, showVideo = false)
            setupBanner(spec)
            setFlashSaleProgressView(spec)
            setupCornerIcon(spec)
            setupImageBadge(spec)
            setupSmallTile(spec)
            setupIconBanner(spec)
            // Runs after all other image setup so these colors override the ones bound from the
            // spec.
            if (videoError) setColorWhenVideoFail(spec)
        }
        // Runs in both branches; it changes constraints only for updated tiles.
        applyConstraints(spec)

    }

    /**
     * When a rating spec exists it wins over a trust signal for the level-5 text color; with
     * neither, that color is left as it is.
     */
    private fun setColorWhenVideoFail(productTile: ProductTileV22) {
        binding.topTextView.setTextColor(getThemeColor(R.color.red_lava))
        binding.productNameTextView.setTextColor(getThemeColor(R.color.deep_charcoal))
        binding.primaryTextView.setTextColor(getThemeColor(R.color.deep_charcoal))
        binding.secondaryTextView.setTextColor(getThemeColor(R.color.red_lava))
        binding.bottomTextView.setTextColor(getThemeColor(R.color.medium_gray))
        when {
            productTile.ratingSpec != null -> binding.level5TextView.setTextColor(
                getThemeColor(R.color.medium_gray)
            )
            productTile.trustSignalTextSpec != null -> binding.level5TextView.setTextColor(
                getThemeColor(R.color.purple)
            )
        }
    }

    /**
     * All five rows get top = margin and right = padding first. Video tiles then add a bottom
     * margin to the bottom text, and updated tiles add one to the primary text.
     */
    private fun applyTextMargins(productTile: ProductTileV22, showVideo: Boolean) {
        applyToViews(
            arrayOf<View>(
                binding.productNameTextView,
                binding.topTextView,
                binding.primaryTextView,
                binding.level5Container,
                binding.bottomTextView
            ),
            spacingApplier
        )
        if(showVideo) binding.bottomTextView.setMarginsNullable(bottom = margin )
        if(productTile.isUpdatedProductTile) binding.primaryTextView.setMarginsNullable(bottom = margin )
    }

    /**
     * Non-updated tiles are left with their current constraints. For updated tiles the primary
     * text sits under the level-5 row when there is a rating, or else under the spacer, and above
     * the add-to-cart button. The bottom text and level-5 row sit between the name and the primary
     * text.
     */
    private fun applyConstraints(productTile: ProductTileV22) {
        if (productTile.isUpdatedProductTile) {
            binding.primaryTextView.updateLayoutParams<LayoutParams> {
                topToBottom =
                    if (productTile.ratingSpec != null) binding.level5Container.id else binding.starRatingViewSpacer.id
                bottomToTop = binding.addToCartButton.id
            }
            binding.bottomTextView.updateLayoutParams<LayoutParams> {
                topToBottom = binding.productNameTextView.id
                bottomToTop = binding.primaryTextView.id
                startToStart = binding.primaryTextView.id
            }
            // Runs after applyTextMargins, so these margins win over the ones set there for this
            // view.
            binding.bottomTextView.setMargins(0, margin, 0, 0)
            binding.level5Container.updateLayoutParams<LayoutParams> {
                topToBottom = binding.productNameTextView.id
                bottomToTop = binding.primaryTextView.id
            }
            binding.starRatingViewSpacer.updateLayoutParams<LayoutParams> {
                topToBottom = binding.productNameTextView.id
            }
            binding.addToCartButton.updateLayoutParams<LayoutParams> {
                topToBottom = binding.primaryTextView.id
            }
        }

    }

    private fun setMiddleTextViews(productTile: ProductTileV22) {
        with(binding) {
            primaryTextView.applyTextViewSpec(
                textSpec = productTile.primaryTextSpec
            )
            secondaryTextView.applyTextViewSpec(
                textSpec = productTile.secondaryTextSpec
            )
        }
    }

    /**
     * mutate gives this view its own drawable state before recoloring. The safe casts stop the
     * chain without change if the background is not a LayerDrawable or its first layer is not a
     * GradientDrawable. Color.parseColor throws on a string it cannot parse.
     */
    private fun setCardColor(productTile: ProductTileV22) {
        binding.root.background
            ?.mutate()
            .let { it as? LayerDrawable }
            ?.getDrawable(0)
            ?.let { it as? GradientDrawable }
            ?.apply {
                setColor(Color.parseColor(productTile.cardFillColor))
                if (productTile.isUpdatedProductTile) {
                    val strokeWidth = getDimensionPixelSize(R.dimen.thin_border_width)

                    setStroke(
                        strokeWidth,
                        Color.parseColor(productTile.cardOutlineColor)
                    )
                } else {
                    // Non-updated tiles get a twelve_padding-wide stroke with a null color list
                    // instead of the outline color.
                    setStroke(getDimensionPixelSize(R.dimen.twelve_padding), null)
                }
            }
    }

    private fun setColorPalettes(productTile: ProductTileV22) {
        // Only the first palette entry's stock flag is checked. For example, an empty list or a
        // first entry out of stock falls back to the top text.
        if (productTile.colorPaletteSpecs != null && productTile.colorPaletteSpecs.isNotEmpty() && productTile.colorPaletteSpecs[0].inStock) {
            binding.colorPaletteView.setVisible()
            binding.topTextView.setGone()
            binding.colorPaletteView.setUpColorPalette(productTile.colorPaletteSpecs)
        } else {
            binding.colorPaletteView.setGone()
            setTopTextView(productTile)
        }
    }

    /**
     * Updated tiles use GONE so the rows below move up; older tiles use INVISIBLE so the empty row
     * still takes space and keeps tiles aligned.
     */
    private fun setTopTextView(productTile: ProductTileV22) {
        when {
            productTile.topTextSpec == null || TextUtils.isEmpty(productTile.topTextSpec.text) -> {
                if (productTile.isUpdatedProductTile) {
                    binding.topTextView.setGone()
                } else {
                    binding.topTextView.setInvisible()
                }
            }
            else -> {
                binding.topTextView.bindTextView(productTile.topTextSpec.toTextViewState())
                binding.topTextView.setVisible()
            }
        }
    }

    /**
     * Returns null and leaves the name view untouched when there is no name spec; reset is what
     * hides it.
     */
    private fun setupProductName(productTile: ProductTileV22): Unit? =
        productTile.productNameSpec?.toTextViewState()?.let {
            binding.productNameTextView.bindTextView(it)
            binding.productNameTextView.setVisible()
        }

    /**
     * The click listener captures this bind's productTile, and the position is read from the field
     * at click time.
     */
    private fun setupAddToCartButton(productTile: ProductTileV22) =
        productTile.addToCartTextSpec?.toTextViewState()?.let {
            binding.addToCartButton.setVisible()
            binding.addToCartButton.bindTextView(it)
            binding.addToCartButton.setOnClickListener { view ->
                onAddToCartClicked(productTile, view)
            }
        }

    private fun setA2cA2wIcon(productTile: ProductTileV22) {
        binding.wishListIcon.setup(productTile)
    }

    /**
     * A rating wins over a trust signal. The trust-signal branch zeroes the star view so only the
     * text takes space. With neither, updated tiles show the spacer that applyConstraints uses as
     * the primary text's anchor.
     */
    private fun setLevel5Container(productTile: ProductTileV22) {
        when {
            productTile.ratingSpec != null -> {
                binding.level5Container.setVisible()
                setupStarRating(productTile)
            }
            productTile.trustSignalTextSpec != null -> {
                binding.starRatingView.layoutParams = LinearLayout.LayoutParams(0, 0)
                binding.level5Container.setVisible()
                binding.level5TextView.bindTextView(productTile.trustSignalTextSpec.toTextViewState())
            }
            else -> {
                binding.level5Container.setGone()
                if (productTile.isUpdatedProductTile) {
                        binding.starRatingViewSpacer.setVisible()

                }
            }
        }
    }

    /**
     * With a secondary trust signal, the rating value is replaced by 1.0 and a single star is
     * shown. For example, rating 4.3 plus a secondary signal is set up as 1.0, and the signal's
     * text goes into level5TextView. Without a secondary signal, the real rating is passed.
     */
    private fun setupStarRating(productTile: ProductTileV22) {
        val hasSecondarySignal = productTile.secondaryTrustSignalTextSpec != null

        productTile.ratingSpec?.let { ratingSpec ->
            binding.starRatingView.setup(
                if (hasSecondarySignal) 1.0 else ratingSpec.rating,
                Color.parseColor(ratingSpec.color),
                ratingSpec.textSpec
            )
            binding.starRatingView.setVisible()
            // WRAP_CONTENT undoes the 0x0 params set in reset() and in the trust-signal branch.
            binding.starRatingView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (hasSecondarySignal)
                binding.starRatingView.showSingleStar()
        } ?: binding.starRatingView.setGone()
        productTile.secondaryTrustSignalTextSpec?.let {
            binding.level5TextView.applyTextViewSpec(it)
        }
    }


    private fun setFlashSaleProgressView(productTile: ProductTileV22) {
        binding.flashSaleProgress.setup(productTile.flashSaleSpec)
    }

    /**
     * A null bottom spec is still passed to bindTextView. Updated tiles with a rating hide the
     * bottom text, because the rating row takes its slot between name and primary text.
     */
    private fun setBottomTextView(productTile: ProductTileV22) {
        binding.bottomTextView.bindTextView(
            productTile.bottomTextSpec?.toTextViewState()
        )

        if(productTile.isUpdatedProductTile && productTile.ratingSpec != null){
            binding.bottomTextView.setGone()
        }
    }

    private fun setImage(productTile: ProductTileV22) {
        val productImageUrl: String?
        // Square Image (1:1 ratio)
        val aspectRatio =
            if (productTile.isOneSansome == true && productTile.aspectRatio != null) productTile.aspectRatio else "1:1"

        val params = binding.productImageView.layoutParams as ConstraintLayout.LayoutParams
        // The layout params object is changed in place and not assigned back to the view.
        params.dimensionRatio = aspectRatio

        productImageUrl = if (imageSide > 0) {
            WishImage(productTile.productImageUrl)
                .getResizedSquareImageUrl(WishImage.ResizeType.CROP, imageSide)
        } else {
            productTile.productImageUrl
        }

        // No load starts when the context's activity is no longer alive.
        if (context.isActivityAlive) {
            ImageLoaders.forView(binding.productImageView)
                .load(productImageUrl)
                .setPlaceholderId(R.drawable.image_thumbnail_background)
                .setOptions(spacing)
                .setFallbackId(R.drawable.fallback_image)
                .intoView(binding.productImageView)
        }
    }


    /**
     * The divider is shown and hidden together with the corner icon.
     */
    private fun setupCornerIcon(productTile: ProductTileV22) {
        if (productTile.feedTileCornerIcon != null) {
            binding.divider.setVisible()
            binding.cornerIcon.setVisible()
            ImageLoaders.forView(binding.cornerIcon).load(productTile.feedTileCornerIcon)
                .intoView(binding.cornerIcon)
        } else {
            binding.divider.setGone()
            binding.cornerIcon.setGone()
        }
    }


    /**
     * With no helper, player is null and videoPlayer gets a null player, but the outline setup
     * below still runs.
     */
    private fun setupPlayer(productTile: ProductTileV22, position: Int) {
        val player = videoHelper?.createPlayer(productTile.videoTileInfo?.videoPreviewUrl, position)
        player?.let {
            player.addListener(object : Player.Listener {

                // On error: log, switch this tile to the image layout with error colors, release
                // the player, then clear videoAvailable so reset and onDetachedFromWindow skip the
                // player.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    CrashReporter.logMessage("videoUnknown " + error.message)
                    setMediaContent(productTile, showVideo = false, videoError = true)
                    videoHelper?.releasePlayer(position)
                    videoAvailable = false
                }


                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()

                    // Pauses after the first frame when the config requires half visibility and
                    // the tile is less than half visible.
                    if (videoHelper?.videoConfig?.playWhenHalfVisible == true && !this@FeedTileView.isHalfVisible)
                        videoHelper?.pausePlayer(position)
                }
            })
            it.prepare()
            val videoInfo = videoHelper?.videoConfig

            // singlePlay true starts playback only when isEmpty() is true. singlePlay false always
            // starts it. A null config, or singlePlay true when isEmpty() is not true, leaves the
            // player prepared but not playing.
            if (videoInfo?.singlePlay == true && videoHelper?.isEmpty() == true)
                videoInfo.let { videoHelper?.playPlayer(position) }
            else if (videoInfo?.singlePlay == false)
                videoInfo.let { videoHelper?.playPlayer(position) }
        }
        binding.videoPlayer.player = player
        binding.videoPlayer.useController = false
        // Clips the video and its bottom divider to a rectangle rounded by feed_tile_view_spacing.
        binding.videoPlayer.outlineProvider = outlineProvider
        binding.videoPlayer.clipToOutline = true
        binding.dividerBottom.outlineProvider = outlineProvider
        binding.dividerBottom.clipToOutline = true


    }

    /**
     * Only shows the banner when a spec exists; reset is what hides it.
     */
    private fun setupBanner(productTile: ProductTileV22) {
        productTile.topPinSpec?.let {
            binding.promoBannerView.bindWithMode(it)
            binding.promoBannerView.setVisible()
        }
    }

    private fun setupImageBadge(productTile: ProductTileV22) =
        productTile.urgencyBadgeTextSpec?.toTextViewState()?.let {
            binding.imageBottomBadge.bindTextView(it)
        }

    /**
     * Called only from the non-small path of setupSmallTile. For updated tiles with empty top
     * text, the badge is centered vertically on the primary text.
     */
    private fun setupBadge(productTile: ProductTileV22) =
        productTile.badgeSpec?.toTextViewState()?.let {

            if (productTile.isUpdatedProductTile && productTile.topTextSpec?.text.isNullOrEmpty()) {
                val layoutParams = binding.badgeView.layoutParams as LayoutParams
                layoutParams.topToTop = binding.primaryTextView.id
                layoutParams.bottomToBottom = binding.primaryTextView.id
                binding.badgeView.layoutParams = layoutParams

            }
            binding.badgeView.bindTextView(it)
        }

    /**
     * Like setupBanner, it only shows the view; hiding is left to reset.
     */
    private fun setupIconBanner(productTile: ProductTileV22) {
        productTile.imageBadgeIconedBannerSpec?.let {
            binding.bannerView.bindWithMode(it)
            binding.bannerView.setVisible()
        }
    }

    /**
     * Small tiles hide the top, badge, star and bottom rows and anchor the primary text directly
     * under the image; the early return skips the full-row setup below.
     */
    private fun setupSmallTile(productTile: ProductTileV22) {
        if (smallTile) {
            binding.topTextView.setGone()
            binding.badgeView.setGone()
            binding.starRatingView.setGone()
            binding.bottomTextView.setGone()
            (binding.primaryTextView.layoutParams as LayoutParams).topToBottom = binding.productImageView.id

            return
        }
        setTopTextView(productTile)
        setupBadge(productTile)
        setLevel5Container(productTile)
        setBottomTextView(productTile)
        setFlashSaleProgressView(productTile)
        updateMarginSpacer(productTile)
    }

    /**
     * Both texts must be null or empty. For example, a null bottom spec and no rating spec hide
     * both rows and show the spacer only for non-updated tiles.
     */
    private fun updateMarginSpacer(productTile: ProductTileV22) {

        if (productTile.bottomTextSpec?.text.isNullOrEmpty() && productTile.ratingSpec?.textSpec?.text.isNullOrEmpty()) {
            binding.starRatingView.setGone()
            binding.bottomTextView.setGone()
            binding.marginSpacer1sansome.setVisibleIf(!productTile.isUpdatedProductTile)
        } else {
            binding.marginSpacer1sansome.setGone()
        }


    }

    /**
     * A null applier does nothing; otherwise it runs once per view in array order.
     */
    fun applyToViews(view: Array<View>, spacing: ((View) -> Unit)?) {
        spacing?.let { view.forEach { item -> it(item) } }
    }

    /**
     * Computes the outline from the view's current width and height on each call, with the radius
     * looked up from resources each time.
     */
    class RoundedOutlineProvider(private val context: Context) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
           outline.setRoundRect(0,0, view.width,view.height,context.getPixelDimension(R.dimen.feed_tile_view_spacing).toFloat())
        }
    }


    /**
     * Hides the overlay that setUpOverLayForLongClickPrompt shows.
     */
    fun hideLongClickPrompt() = binding.overlayView.setGone()
    /**
     * Only shows the overlay when a prompt spec exists; reset hides it again.
     */
    private fun setUpOverLayForLongClickPrompt(productTile: ProductTileV22){
        productTile.longClickPromptSpec?.let {
            binding.overlayView.setVisible()
            binding.overlayView.setUp(it)
        }
    }

    /**
     * Only pauses; the player stays alive until reset releases it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (videoAvailable) {
            videoHelper?.pausePlayer(position)
        }


    }

    fun setSmallTile(smallTile: Boolean) {
        this.smallTile = smallTile
    }


}
