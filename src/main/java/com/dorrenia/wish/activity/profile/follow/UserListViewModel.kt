/*
 * Holds the state of one paged user list, identified by setId, and performs follow and unfollow
 * calls whose source is derived from mode. fetchItems requests 25 users at a time and appends them
 * to the state in users. Follow and unfollow update the matching row and then emit a refresh
 * followed by a dismiss. Failures emit an ErrorEvent carrying the result's message. Coroutines run
 * in viewModelScope, so results are written on the main thread.
 */
package com.dorrenia.wish.activity.profile.follow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api.model.socialgraph.UserFollowSource
import com.dorrenia.wish.api.service.standalone.FollowServiceCoroutine
import com.dorrenia.wish.api.service.standalone.ProfileUsersScrollService
import com.dorrenia.wish.api.service.standalone.UnfollowServiceCoroutine
import app.livedata2.SingleEventLiveData
import app.follow.BaseListViewModel
import app.follow.ProfileListViewState
import kotlinx.coroutines.launch

/**
 * State holder for a paginated user list (followers or following) shown by [FollowListView].
 * Owns the list state and exposes a [FollowEvent] stream for errors, refresh requests and
 * dismiss signals.
 */
class UserListViewModel(
    private val setId: String?,
    private val mode: FollowMode
) : BaseListViewModel<WishUser>() {

    /**
     * Every update replaces this value with a copy, so observers always receive a new state
     * object.
     */
    private val users: MutableLiveData<ProfileListViewState<WishUser>> = MutableLiveData()
    private val events: SingleEventLiveData<FollowEvent> = SingleEventLiveData()
    private val profileUsersScrollService = ProfileUsersScrollService()
    private val followService = FollowServiceCoroutine()
    private val unfollowService = UnfollowServiceCoroutine()

    /**
     * Resolves the backend [UserFollowSource] once from the screen's [FollowMode] on first use
     * and reuses the value afterwards.
     */
    private val followSource: UserFollowSource by lazy { FollowMode.toFollowSource(mode) }

    val eventLiveData: LiveData<FollowEvent>
        get() = events

    override val viewStateLiveData: LiveData<ProfileListViewState<WishUser>>
        get() = users

    /**
     * Screen mode; decides the [UserFollowSource] sent with follow / unfollow actions:
     * [UserFollowSource.FOLLOWERS_LIST] for [Followers], [UserFollowSource.FOLLOWING_LIST] otherwise.
     */
    enum class FollowMode {
        Following,
        Followers;

        companion object {
            @JvmStatic
            fun toFollowSource(mode: FollowMode?): UserFollowSource =
                if (mode == Followers) UserFollowSource.FOLLOWERS_LIST else UserFollowSource.FOLLOWING_LIST
        }
    }

    /**
     * Starts from an empty state; fetchItems and setFollowing copy this value and would do nothing
     * if it were null.
     */
    init {
        users.value = ProfileListViewState()
    }

    /**
     * The list is only changed after the server reports success; on failure the row keeps its old
     * state and only an error is emitted.
     */
    fun follow(id: String) {
        viewModelScope.launch {
            val result = followService.requestService(id, followSource)
            if (result.isSuccess) {
                setFollowing(id, true)
                // Refresh the list, then close the screen.
                events.value = FollowEvent.RefreshEvent
                // Emitted after RefreshEvent, so the view notifies the adapter before it calls
                // finishWithReload(true).
                events.value = FollowEvent.DismissEvent
            } else {
                events.value = FollowEvent.ErrorEvent(result.message)
            }
        }
    }

    /** Cross-screen refresh entry point invoked after a child activity returns. */
    fun emitRefresh() {
        // Emits the same refresh-then-dismiss pair as a successful follow or unfollow.
        events.value = FollowEvent.RefreshEvent
        events.value = FollowEvent.DismissEvent
    }

    override fun fetchItems() {
        // Stops paging once the end is reached; a failed load also sets noMoreItems, so nothing is
        // fetched after an error.
        if (viewStateLiveData.value?.noMoreItems == true) return

        // The loading flag is published before the request starts.
        users.value = viewStateLiveData.value?.copy(isLoading = true)

        viewModelScope.launch {
            // The offset is read when the coroutine runs. The first call sends 0; if the reply's
            // offset is 25, the next call sends 25.
            val result = profileUsersScrollService.requestProfileUsers(
                setId = setId,
                offset = users.value?.nextOffset ?: 0,
                count = 25
            )
            if (result.isSuccess) {
                val latest = users.value
                val data = result.data
                users.value = if (latest != null) {
                    // New items are appended to the existing rows. If the reply lacks an offset or
                    // noMore flag, the previous values are kept.
                    latest.copy(
                        data = (viewStateLiveData.value?.data ?: emptyList()) + (data?.items ?: emptyList()),
                        nextOffset = data?.offset ?: (viewStateLiveData.value?.nextOffset ?: 0),
                        noMoreItems = data?.noMore ?: (viewStateLiveData.value?.noMoreItems ?: false),
                        isLoading = false
                    )
                } else {
                    null
                }
            } else {
                val latest = users.value
                // Loading stops, and no further pages are requested after this failure.
                users.value = latest?.copy(
                    noMoreItems = true,
                    isLoading = false
                )
                events.value = FollowEvent.ErrorEvent(result.message)
            }
        }
    }

    /**
     * Mirrors follow, but marks the row as not followed.
     */
    override fun unfollow(id: String) {
        viewModelScope.launch {
            val result = unfollowService.requestService(
                followeeId = id,
                source = followSource
            )
            if (result.isSuccess) {
                setFollowing(id, false)
                events.value = FollowEvent.RefreshEvent
                events.value = FollowEvent.DismissEvent
            } else {
                events.value = FollowEvent.ErrorEvent(result.message)
            }
        }
    }

    /** The row of this user takes the new follow state. */
    private fun setFollowing(id: String, isFollowing: Boolean) {
        // Every row with this userId is copied with the new flag and the other rows are kept as
        // they are; a null state stays null.
        users.value = users.value?.run { copy(data = data.map { if (it.userId == id) it.copy(isFollowing = isFollowing) else it }) }
    }

    companion object
}
