package com.dorrenia.wish.ui.universalfeed.view

import android.content.Context
import android.util.AttributeSet
import app.feed.state.FeedViewState
import feed.state2.FeedController

/**
 * A feed page of universal feed items; the feed screens extend it. See [AbsFeedView].
 */
abstract class UniversalFeedView<ItemT, StateT : FeedViewState<ItemT>, VMT : FeedController<StateT>>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbsFeedView<ItemT, StateT, VMT>(context, attrs, defStyle)
