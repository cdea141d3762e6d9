package com.dorrenia.wish.ui.universalfeed.view

import android.content.Context
import android.util.AttributeSet
import app.feed.state.FeedViewState
import feed.state2.FeedController

/**
 * A feed page shown on its own screen (not in the browse tabs). See [AbsFeedView].
 */
abstract class FeedView<ItemT, StateT : FeedViewState<ItemT>, VMT : FeedController<StateT>>
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UniversalFeedView<ItemT, StateT, VMT>(context, attrs, defStyle)
