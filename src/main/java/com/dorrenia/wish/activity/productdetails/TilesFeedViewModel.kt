package com.dorrenia.wish.activity.productdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * The feed of tiles a product page was opened from, as its intent tells it: the filter id of the
 * feed's tab ("ArgExtraFeedTabType").
 */
class TilesFeedViewModel(savedState: SavedStateHandle) : ViewModel() {
    val tabType: LiveData<String?> = savedState.getLiveData("ArgExtraFeedTabType")
}
