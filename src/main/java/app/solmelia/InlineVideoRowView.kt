/*
 * Shows a horizontal carousel of videos with a title and a "view all" link, in either feed mode or
 * explore-page mode. In feed mode, setup shows a progress bar and subscribes to the activity's
 * VideoInlineRowViewModel. When a spec with videos arrives, renderRow builds a
 * VideoCarouselAdapter, binds the link and adds listeners that start, pause and resume playback
 * and log swipe direction. In explore mode, setupFromExplorePage restyles the row, renders the
 * given spec directly and sends clicks to the caller's callback. The loaded flag stops later setup
 * calls from subscribing again once content is showing.
 */
package app.solmelia

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerLoadingBinding
import app.text2.applyTextSpec
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setHorizontalPadding
import app.text2.setInvisible
import app.text2.setMargins
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import ui.decoration.ItemSpacingDecoration

class InlineVideoRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    enum class CarouselSource {
        FEED,
        EXPLORE_PAGE
    }

    /**
     * Scoped to the activity through ViewModelProviders, so every row in the same activity gets
     * the same instance. It is resolved on first use, which happens when observeViewModel runs.
     */
    private val viewModel: VideoInlineRowViewModel by lazy {
        ViewModelProviders.of(getBaseActivity()).get(VideoInlineRowViewModel::class.java)
    }

    private val binding = RecyclerLoadingBinding.inflate(getLayoutInflater(), this)
    private lateinit var adapter: VideoCarouselAdapter
    private var loaded = false
    /**
     * Stays -1 until onAttachedToWindow sets it. onViewAllClick subtracts it from the click time
     * to report time_for_click_ms.
     */
    private var attachTimeMs = -1L
    /**
     * Sign of the last horizontal scroll delta (-1, 0 or 1). onScrolled writes it, and the idle
     * scroll state reads it to choose which swipe event to log.
     */
    private var scrollDirection: Int = 0
    private var source = CarouselSource.FEED
    /**
     * Set only by setupFromExplorePage. It is handed to each adapter, and in explore mode it is
     * invoked with null on a view-all click.
     */
    private var onItemOrViewAllClicked: ((Int?) -> Unit)? = null

    init {
        val barHeight = getDimensionPixelSize(R.dimen.module_header_title_margin)

        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Puts the module header margin above and below the whole row.
        layoutParams.setMargins(0, barHeight, 0, barHeight)

        this.layoutParams = layoutParams
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
    }

    private fun observeViewModel() {
        // Clears any link text from an earlier spec so it does not show while the progress bar is
        // up.
        binding.inlineShowroomViewAll.text = ""
        prepareViews()
        viewModel.observeInlineRow({
            onSpecLoaded(it)
        })
    }

    private fun onSpecLoaded(inlineVideoRowSpec: VideoInlineRowSpec?) {
        renderRow(inlineVideoRowSpec)
    }

    private fun showContent() {
        binding.recyclerView.setVisible()
        binding.progressBar.setGone()
    }

    private fun openStoryViewer(pids: ArrayList<String>) {
        val intent = MediaStoryViewerActivity.createIntentWithProducts(
            context, SolmeLiaSource.CAROUSEL, pids
        )
        context.startActivity(intent)
    }

    private fun renderRow(
        inlineVideoRowSpec: VideoInlineRowSpec?
    ) {
        val videoMap = inlineVideoRowSpec?.videoMap
        // The spec counts as empty when it is null, has no videoMap, or has an empty map. In feed
        // mode this re-runs observeViewModel, which shows the progress bar again and subscribes
        // again. In explore mode it returns and leaves the views as they were.
        if (inlineVideoRowSpec == null || null == videoMap || videoMap.isEmpty()) {
            if (source != CarouselSource.EXPLORE_PAGE) {
                observeViewModel()
            }
            return
        }

        showContent()
        loaded = true
        bindLinkText(inlineVideoRowSpec)

        val orderedProductList = inlineVideoRowSpec.orderedProductList
        val productMap = inlineVideoRowSpec.productMap

        // A new adapter is built on every render. The listeners read this field when an event
        // fires, so they always act on the latest adapter. Because they are added only after this
        // assignment, the lateinit field is set before any of them run.
        adapter =
            VideoCarouselAdapter(
                context, videoMap, source, orderedProductList, productMap, onItemOrViewAllClicked
            )

        binding.recyclerView.adapter = adapter
        // Explore mode gets neither listener, so nothing in this view starts or pauses playback
        // there.
        if (source != CarouselSource.EXPLORE_PAGE) {
            addScrollListener()
            addAttachListener()
        }
    }

    private fun addAttachListener() {
        binding.recyclerView.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Attaching the list starts the first video, and detaching pauses them all.
                    adapter.startFirst()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    adapter.pauseAll()
                }
            })
    }

    private fun addScrollListener() {
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Dragging pauses playback. On idle, the last dx picks the event: a final dx
                    // of -12 gives -1 and the left-swipe event, while 0 logs nothing. The current
                    // video then resumes.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        adapter.pauseAll()
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (scrollDirection < 0) {
                            EventLogger.TrackingEvent.CLICK_SWIPE_LEFT_VIDEO_CAROUSEL.send()
                        } else if (scrollDirection > 0) {
                            EventLogger.TrackingEvent.CLICK_SWIPE_RIGHT_VIDEO_CAROUSEL.send()
                        }
                        adapter.resumeCurrent()
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollDirection = if (dx < 0) -1 else if (dx > 0) 1 else 0
                }
            })
    }

    private fun bindLinkText(inlineVideoRowSpec: VideoInlineRowSpec) {
        // With no linkText, no click listener is set and the link keeps the empty text set in
        // observeViewModel.
        inlineVideoRowSpec.linkText?.let { spec ->
            applyTextSpec(binding.inlineShowroomViewAll, spec)
            if (source == CarouselSource.EXPLORE_PAGE) {
                binding.icon.setVisible()
            }
            // The IDs are copied from videoMap's keys when binding, in the map's key iteration
            // order, and captured by the click listener.
            val videoIdArray: ArrayList<String> =
                ArrayList(inlineVideoRowSpec.videoMap?.keys ?: setOf())
            binding.inlineShowroomViewAll.setOnClickListener {
                onViewAllClick(spec, videoIdArray, it)
            }
        }
    }

    private fun onViewAllClick(
        spec: WishTextViewSpec,
        videoIdArray: ArrayList<String>,
        view: View?
    ) {
        // Explore mode reports a null index to the caller and logs the spec's own click event.
        // Feed mode logs the time since attach and opens the story viewer with every video ID.
        if (source == CarouselSource.EXPLORE_PAGE) {
            onItemOrViewAllClicked?.invoke(null)
            EventLogger.trackEventWithInfo(spec.getClickEventId(), spec.getLogInfo())
        } else {
            val time = System.currentTimeMillis()
            EventLogger.TrackingEvent.CLICK_WATCH_ALL_VIDEO_CAROUSEL
                .sendWithExtras(
                    mapOf("time_for_click_ms" to (time - attachTimeMs).toString())
                )

            openStoryViewer(videoIdArray)
        }
    }

    private fun prepareViews() {
        // bringToFront makes the progress bar draw above the list. The list is made invisible
        // rather than gone, so it keeps its space while loading.
        binding.progressBar.bringToFront()
        binding.recyclerView.setInvisible()
        binding.progressBar.setVisible()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachTimeMs = System.currentTimeMillis()
    }

    /**
     * Only the title is read from the spec here; the videos come from the view model. After the
     * first successful render, repeat calls update only the title and background.
     */
    fun setup(inlineVideoRowSpec: VideoInlineRowSpec, carouselSource: CarouselSource = CarouselSource.FEED) {
        this.source = carouselSource
        applyTextSpec(binding.inlineShowroomTitle, inlineVideoRowSpec.title)
        setBackgroundColor(getThemeColor(R.color.white))
        if (!loaded) {
            observeViewModel()
        }
    }

    fun setupFromExplorePage(
        inlineVideoRowSpec: VideoInlineRowSpec,
        onItemOrViewAllClicked: (Int?) -> Unit,
    ) {
        this.source = CarouselSource.EXPLORE_PAGE
        this.onItemOrViewAllClicked = onItemOrViewAllClicked

        applyTextSpec(binding.inlineShowroomTitle, inlineVideoRowSpec.title)
        setBackgroundColor(getThemeColor(R.color.main_primary))

        val horizontalMargin = getDimensionPixelSize(R.dimen.sixteen_padding)
        val verticalMargin = getDimensionPixelSize(R.dimen.eight_padding)
        val recyclerView = binding.recyclerView

        recyclerView.setHorizontalPadding(horizontalMargin)
        (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, verticalMargin, 0, verticalMargin)
            height = recyclerView.getDimensionPixelSize(R.dimen.explore_page_carousel_height)
        }
        // Guards against stacking another spacing decoration each time this method is called on
        // the same view.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                ItemSpacingDecoration(
                    spacingLeft = 0,
                    spacingRight = 0,
                    spacingTop = verticalMargin,
                    spacingBottom = 0
                )
            )
        }

        binding.inlineShowroomTitle.setMargins(start = horizontalMargin)
        binding.inlineShowroomViewAll.setMargins(end = horizontalMargin)

        // Renders the passed spec straight away, without the view model. If it has no videos, the
        // row is left unchanged and nothing is observed.
        onSpecLoaded(inlineVideoRowSpec)
    }
}
