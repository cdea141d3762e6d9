/*
 * Vote actions for a two-way vote control; `HelpfulVoteLayout` implements them with upvote and
 * downvote excluding each other.
 */
package com.dorrenia.wish.activity.productdetails

interface VoteButton {
    fun downvote()
    fun cancelUpvote()
    fun cancelDownvote()
    fun upvote()
}
