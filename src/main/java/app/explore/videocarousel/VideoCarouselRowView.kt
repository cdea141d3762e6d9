/*
 * Shows one horizontal carousel row: a title, an optional view-all link and a RecyclerView of
 * video thumbnails served by ExploreVideoAdapter. The parent ExploreCarouselAdapter calls setup on
 * each bind, which stores the spec, position and parent. Setup then styles the list, binds the
 * link, builds a fresh inner adapter and attaches a single scroll listener. Setup must run before
 * makeActive, setInactive or any scroll, since they read its lateinit fields. makeActive and
 * setInactive switch isActive. A settled scroll on an inactive row asks the parent to activate
 * this position, and row 0 activates itself during setup.
 */
package app.explore.videocarousel

import analytics.EventLogger
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerLoadingBinding
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setHorizontalPadding
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import ui.decoration.ItemSpacingDecoration

class VideoCarouselRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding = RecyclerLoadingBinding.inflate(this.getLayoutInflater(), this)
    /**
     * Set in setup and handed to the inner adapter. The view-all link invokes it with null.
     */
    private var onItemOrViewAllClicked: ((Int?) -> Unit)? = null
    lateinit var videoInlineRowSpec: VideoInlineRowSpec
    /**
     * Only assigned when the spec has a videoMap, so makeActive and setInactive skip it for a spec
     * without one.
     */
    private lateinit var adapter: ExploreVideoAdapter
    lateinit var parentAdapter: ExploreCarouselAdapter
    var isActive: Boolean = false
    /**
     * Stays -1 until setup gives the row its position in the parent list.
     */
    var position: Int = -1
    /**
     * Holds -1, 0 or 1, the sign of the latest horizontal scroll delta. It is read when a scroll
     * settles.
     */
    var direction: Int = 0
    /**
     * Rows are rebound many times, so this flag keeps the RecyclerView to one scroll listener.
     */
    private var scrollListenerAttached = false

    /**
     * Builds a new ExploreVideoAdapter on every bind. It receives the isActive value held before
     * this bind's makeActive call.
     */
    private fun initCarousel() {
        // Initialize the views
        updateVisibility()

        // Set RecyclerView adapter and layout manager
        val wishCustomObjectList = videoInlineRowSpec.videoMap
        // Clearing the adapter stops a recycled row from showing the previous spec's videos when
        // the new spec has none.
        if (wishCustomObjectList == null) binding.recyclerView.adapter = null
        wishCustomObjectList?.let { videoMap ->
            adapter = ExploreVideoAdapter(
                context,
                videoMap,
                videoInlineRowSpec.orderedProductList,
                videoInlineRowSpec.productMap,
                isActive,
                onItemOrViewAllClicked,
                videoInlineRowSpec.category?.categoryId,
            )
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    private fun attachScrollListener() {
        // The listener reads this row's current fields, so one listener serves every bind
        if (scrollListenerAttached) return
        scrollListenerAttached = true
        // Log the scroll once it settles and activate this row
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A negative last dx is logged as "right", and a positive or zero one as
                    // "left".
                    EventLogger.TrackingEvent.CLICK_VIDEO_THUMBNAIL_CAROUSEL_SCROLL.sendWithExtras(
                        mapOf(
                            "direction" to if (direction < 0) "right" else "left",
                            "product_category" to adapter.getCategoryId(),
                            "is_active" to isActive.toString(),
                        )
                    )
                    // An inactive row hands its position to the parent adapter instead of
                    // activating itself. An already active row reruns makeActive to resume its
                    // thumbnails.
                    if (!isActive) {
                        parentAdapter.setActivePosition(position)
                    } else {
                        makeActive()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The value resets to 0 on a callback with no horizontal movement.
                direction = if (dx < 0) -1 else if (dx > 0) 1 else 0
            }
        })
    }

    /**
     * When linkText is null the view-all text and icon are hidden and its click listener is
     * cleared.
     */
    private fun setupViews(dataItem: VideoInlineRowSpec) {
        // Bind the view-all link
        if (dataItem.linkText != null) {
            dataItem.linkText?.let { linkText ->
                val inactiveTextSpec = linkText.toTextViewState()
                binding.inlineShowroomViewAll.bindTextView(inactiveTextSpec)
                binding.inlineShowroomViewAll.setVisible()
                binding.icon.setVisible()
                // The listener captures this bind's linkText, and each rebind replaces it.
                binding.inlineShowroomViewAll.setOnClickListener {
                    onViewAllClick(
                        linkText, it
                    )
                }
            }
        } else {
            binding.inlineShowroomViewAll.setGone()
            binding.icon.setGone()
            binding.inlineShowroomViewAll.setOnClickListener(null)
        }
    }

    private fun onViewAllClick(
        spec: WishTextViewSpec,
        v: View
    ) {
        // A null index tells the callback the view-all link was tapped rather than a video item.
        onItemOrViewAllClicked?.invoke(null)
        EventLogger.trackEventWithInfo(
            spec.clickEventId, spec.logInfo?.also {
                it["is_active"] = isActive.toString()
                it["position"] = position.toString()
            }
        )
    }

    private fun updateVisibility() {
        // The progress bar is always hidden here, so this row never shows a loading state.
        binding.recyclerView.setVisible()
        binding.progressBar.setGone()
    }

    fun makeActive() {
        // Besides setting the flag, this resumes thumbnails in the inner adapter when the spec has
        // videos.
        isActive = true
        if (videoInlineRowSpec.videoMap != null) adapter.resumeThumbnails()
    }

    fun setInactive() {
        isActive = false
        if (videoInlineRowSpec.videoMap != null) adapter.showAllThumbnails()
    }

    fun setup(
        videoInlineRowSpec: VideoInlineRowSpec,
        position: Int,
        listAdapter: ExploreCarouselAdapter,
        onItemOrViewAllClicked: (Int?) -> Unit,
    ) {
        // These fields are assigned first because initCarousel, the scroll listener and makeActive
        // all read them.
        this.videoInlineRowSpec = videoInlineRowSpec
        this.position = position
        this.parentAdapter = listAdapter

        // Set texts
        videoInlineRowSpec.title?.let { title ->
            binding.inlineShowroomTitle.bindTextView(title.toTextViewState())
        }

        // Apply styles
        setBackgroundColor(getThemeColor(R.color.white_to_product_detail_gray))
        this.onItemOrViewAllClicked = onItemOrViewAllClicked
        val horizontalPadding = getDimensionPixelSize(
            R.dimen.feed_horizontal_spacing
        )

        // Vertical margin of the list and spacing between its items
        val bottomPadding = getDimensionPixelSize(R.dimen.one_sixth_padding)

        // Style recyclerView
        binding.recyclerView.apply {
            setHorizontalPadding(horizontalPadding)
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The same one-sixth padding serves as the list's top and bottom margin and as the
                // spacing between items.
                setMargins(0, bottomPadding, 0, bottomPadding)
                height = getDimensionPixelSize(R.dimen.video_carousel_thumbnail_row_height)
            }
            // Checking the count keeps rebinding from stacking one extra spacing decoration per
            // bind.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    ItemSpacingDecoration(
                        0,
                        0,
                        bottomPadding,
                        0,
                    )
                )
            }
        }

        // Style text views
        binding.inlineShowroomTitle.setMarginsNullable(left = horizontalPadding)
        binding.inlineShowroomViewAll.setMarginsNullable(right = horizontalPadding)

        // Perform actions
        setupViews(
            videoInlineRowSpec
        )
        initCarousel()
        attachScrollListener()
        // Row 0 becomes active as soon as it is bound, without waiting for a scroll.
        if (position == 0) {
            makeActive()
        }
    }

    // Visibility logic
    fun isVisibleOnScreen(): Boolean {
        // A detached row counts as not visible.
        if (parent == null) return false
        val globalRectClip = Rect()
        val parent = parent as View
        parent.getHitRect(globalRectClip)
        // The result is true when getLocalVisibleRect finds any part of the inner list visible.
        // That call overwrites the Rect that getHitRect filled.
        return binding.recyclerView.getLocalVisibleRect(globalRectClip)
    }

    companion object
}
