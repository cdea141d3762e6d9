package com.dorrenia.wish.activity.profile.follow

/**
 * One-off UI events emitted by [UserListViewModel] and handled by [FollowListView].
 */
sealed class FollowEvent {
    object RefreshEvent : FollowEvent()

    object DismissEvent : FollowEvent()

    /**
     * The message is nullable and reaches showMessage unchanged.
     */
    class ErrorEvent(val message: String?) : FollowEvent()
}
