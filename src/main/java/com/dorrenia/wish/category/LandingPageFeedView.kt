/*
 * Shows the category landing page as a feed in a recycler, backed by a LandingPageFeedViewModel
 * that is scoped to the host activity and created lazily. setup must run first. It stores the
 * domain that the view model's data source needs and makes a bottom-navigation reselect scroll the
 * feed to the top. It then initializes the base feed view and observes the view model's flag and
 * splash spec to decide whether to show a TelviDorDialog.
 */
package com.dorrenia.wish.category

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.activity.browse.FeedLayoutViews
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.universalfeed.view.FeedView
import com.dorrenia.wish.ui.universalfeed.view.UniversalFeedAdapter
import feed.builder.setAllRenderers
import app.feed.items.FeedItem
import feed.state2.FeedViewModelDelegate
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import app.ui.extensions.createFeedHolder
import app.ui.extensions.gridSpanCount
import telvidor.TelviDorDialog
import app.feed.LandingPageFeedDataSource
import app.feed.LandingPageFeedViewModel
import app.feed.LandingPageFeedViewState
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.text2.findBaseActivity
import app.text2.getBaseActivity

/**
 * A categories page landing page view
 */
class LandingPageFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedView<FeedItem, LandingPageFeedViewState, LandingPageFeedViewModel>(
    context,
    attrs,
    defStyle
) {

    override val binding: FeedLayoutViews = createFeedHolder()

    /**
     * Created on the first read of viewModel, so creation waits until setup has assigned domain,
     * which the factory path reads.
     */
    private val viewModelHolder by lazy {
        createViewModel()
    }

    override val viewModel: LandingPageFeedViewModel
        get() = viewModelHolder

    private val itemAdapterHolder by lazy {
        createItemAdapter()
    }

    override val itemAdapter: UniversalFeedAdapter
        get() = itemAdapterHolder

    protected lateinit var domain: String
    /**
     * Mirrors the view model's extraFlag; while it is false a posted splash spec is shown, and
     * once it is true the spec is ignored.
     */
    private var splashDismissed: Boolean? = false

    /**
     * This is a getter, not a stored value, so each read builds a new delegate and data source.
     * The data source gets the current span count, a lambda that reads the adapter's renderer keys
     * when called, and domain, which throws UninitializedPropertyAccessException if setup has not
     * assigned it.
     */
    private val feedViewModelDelegate
        get() = FeedViewModelDelegate(
            LandingPageFeedDataSource(
                gridSpanCount,
                { itemAdapter.rendererKeys },
                domain
            )
        )

    private fun createItemAdapter(): UniversalFeedAdapter =
        UniversalFeedAdapter().apply {
            setAllRenderers(
                FeedData(
                    FeedTileLogger.FeedType.FILTERED_FEED.toString(),
                    "category_landing_page",
                    null,
                    FeedModule.CATEGORY_LANDING_PAGE,
                    null
                )
            )
        }

    private fun createViewModel(): LandingPageFeedViewModel {
        val baseActivity = getBaseActivity()
        // Scoped to the base activity, so views in that activity share one instance; the factory
        // lambda runs only when no instance exists yet.
        return ViewModelProviders.of(
            baseActivity,
            LazyViewModelFactory {
                createViewModelInstance()
            }
        ).get(LandingPageFeedViewModel::class.java)
    }

    private fun createViewModelInstance(): LandingPageFeedViewModel {
        return LandingPageFeedViewModel(feedViewModelDelegate)
    }

    override fun destroy() {
        binding.recycler.removeAllViews()
        super.destroy()
    }

    override fun refresh() {
        viewModel.refresh()
    }

    fun scrollToTop() = binding.recycler.smoothScrollToPosition(0)

    fun setup(domain: String) {
        // Must precede anything that reads viewModel, because building the view model reads
        // domain.
        this.domain = domain

        val drawerActivity = findBaseActivity() as? DrawerActivity

        drawerActivity?.bottomNavFragment
            ?.getReselectEvent()
            ?.let { reselectEvent ->
                val reselectObserver = Observer<Void?> { binding.recycler.smoothScrollToPosition(0) }
                // The observer is registered forever because a view has no lifecycle owner. The
                // ObserverAttachListener on this view's attach state receives the same LiveData
                // and observer.
                reselectEvent.observeForever(reselectObserver)
                addOnAttachStateChangeListener(ObserverAttachListener(reselectEvent, reselectObserver))
            }

        super.initialize()

        // Registered before the splash observer. LiveData hands an existing value to a new
        // observer at once, so if both already hold values, splashDismissed is up to date before
        // the spec is checked.
        viewModel.extraFlag.let { extraFlag ->
            val extraFlagObserver = Observer<Boolean?> { dismissed ->
                splashDismissed = dismissed
            }
            extraFlag.observeForever(extraFlagObserver)

            addOnAttachStateChangeListener(ObserverAttachListener(extraFlag, extraFlagObserver))
        }

        viewModel.splashSpec.let { splashSpec ->
            val splashObserver = Observer<TelviDorSpec?> { telviDorSpec ->
                if (telviDorSpec != null && !splashDismissed!!) {
                    TelviDorDialog.show(context, telviDorSpec)
                }
            }
            splashSpec.observeForever(splashObserver)

            addOnAttachStateChangeListener(ObserverAttachListener(splashSpec, splashObserver))
        }
    }

    /**
     * Shows the latest spec on demand, whatever the value of splashDismissed. It does nothing when
     * no spec has been posted.
     */
    fun showTelviDor() {
        viewModel.splashSpec.value?.let {
            TelviDorDialog.show(context, it)
        }
    }
}
