/*
 * Pairs an upvote and a downvote button whose texts, icons and colors come from styled attributes.
 * `upvote` and `downvote` exclude each other: each first cancels the opposite vote, then raises
 * its own count, sets its flag and restarts its button animation. Calling either again while
 * already voted does nothing. Each property setter passes the new count or flag straight to the
 * matching button view. Clicks are forwarded to an `OnVoteListener`, which decides whether to call
 * `upvote` or `downvote`.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.attrs.AttributeIdTable
import app.binding.RatingVoteBinding
import app.text2.getStringRes
import com.dorrenia.wish.R

class HelpfulVoteLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), VoteButton {

    private val binding = RatingVoteBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Both buttons use the same background drawable.
        binding.upvoteButton.setBackgroundResource(R.drawable.rounded_rect_right_corner_8dp_with_border)
        binding.downvoteButton.setBackgroundResource(R.drawable.rounded_rect_right_corner_8dp_with_border)
        // Attributes are read by position in `helpfulVoteLayoutAttrs`: 4 and 3 give the upvote
        // text and icon, 1 and 0 the downvote text and icon, 2 the unvoted color and 5 the voted
        // color.
        context.theme.obtainStyledAttributes(
            attrs,
            AttributeIdTable.helpfulVoteLayoutAttrs,
            defStyleAttr,
            0
        ).apply {
            try {
                binding.upvoteButton.voteText = this@HelpfulVoteLayout.getStringRes(getResourceId(4, 0))
                binding.upvoteButton.voteIcon = getResourceId(3, 0)
                binding.downvoteButton.voteText = this@HelpfulVoteLayout.getStringRes(getResourceId(1, 0))
                binding.downvoteButton.voteIcon = getResourceId(0, 0)

                // Both buttons share the same unvoted and voted colors.
                getResourceId(2, 0).also {
                    getResourceId(5, 0).also { selectedTextColorId ->
                        binding.upvoteButton.apply {
                            unvotedButtonColor = it
                            votedButtonColor = selectedTextColorId
                        }
                        binding.downvoteButton.apply {
                            unvotedButtonColor = it
                            votedButtonColor = selectedTextColorId
                        }
                    }
                }
            } finally {
                // `recycle` sits in `finally`, so the typed array is released even if binding a
                // value throws.
                recycle()
            }
        }
    }

    /**
     * For example, when upvoted with counts 5 up and 2 down, `downvote` gives 4 up and 3 down,
     * with `upvoted` false and `downvoted` true.
     */
    override fun downvote() {
        if (!downvoted) {
            cancelUpvote()
            downvoteCount++
            downvoted = true
            binding.downvoteButton.restartAnimation()
        }
    }

    /**
     * Decrements only while upvoted, so repeated cancels cannot push the count below its voted
     * value.
     */
    override fun cancelUpvote() {
        if (upvoted) {
            upvoteCount--
            upvoted = false
        }
    }

    override fun cancelDownvote() {
        if (downvoted) {
            downvoteCount--
            downvoted = false
        }
    }

    override fun upvote() {
        if (!upvoted) {
            cancelDownvote()
            upvoteCount++
            upvoted = true
            binding.upvoteButton.restartAnimation()
        }
    }

    /**
     * Each count setter stores the field first and then shows the same value on its button.
     */
    var upvoteCount: Int = 0
        set(upvoteCount) {
            field = upvoteCount
            binding.upvoteButton.voteCount = upvoteCount
        }

    var downvoteCount: Int = 0
        set(downvoteCount) {
            field = downvoteCount
            binding.downvoteButton.voteCount = downvoteCount
        }

    var upvoted: Boolean = false
        set(upvoted) {
            field = upvoted
            binding.upvoteButton.setVoted(upvoted)
        }

    var downvoted: Boolean = false
        set(downvoted) {
            field = downvoted
            binding.downvoteButton.setVoted(downvoted)
        }

    /**
     * Setting null removes both click listeners; a non-null listener receives this layout as the
     * `VoteButton` to act on.
     */
    var onVoteListener: OnVoteListener? = null
        set(listener) {
            field = listener
            listener?.let {
                binding.upvoteButton.setOnClickListener { _ ->
                    it.onUpvote(this)
                }
                binding.downvoteButton.setOnClickListener { _ ->
                    it.onDownvote(this)
                }
            } ?: run {
                binding.upvoteButton.setOnClickListener(null)
                binding.downvoteButton.setOnClickListener(null)
            }
        }

    /**
     * Restores text size, padding and large icon size on both buttons, leaving counts and voted
     * flags unchanged.
     */
    fun reset() {
        binding.upvoteButton.resetTextSize()
        binding.upvoteButton.resetPadding()
        binding.upvoteButton.setLargeIconSize()
        binding.downvoteButton.resetTextSize()
        binding.downvoteButton.resetPadding()
        binding.downvoteButton.setLargeIconSize()
    }

    interface OnVoteListener {
        fun onUpvote(button: VoteButton)
        fun onDownvote(button: VoteButton)
    }
}
