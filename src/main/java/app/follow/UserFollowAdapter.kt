/*
 * Binds WishUser items into rows with a profile image, a name, an optional star badge and a follow
 * toggle that is hidden for the logged-in user. Each bind resets the reused image and badge so
 * recycled rows don't carry over another user's state, then wires row and follow clicks. Follow
 * clicks go to followCallback, and unfollow clicks pass the button and a title to unfollowCallback
 * so the caller can confirm first. Every callback may be null, which turns the matching click into
 * a no-op.
 */
package app.follow

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.FollowHeaderBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.ui.button.ToggleLoadingButton

class UserFollowAdapter(
    private val followCallback: ((userId: String) -> Unit)?,
    private val unfollowCallback: ((userId: String, unfollowButton: ToggleLoadingButton, subtitle: String) -> Unit)?,
    private val itemClickCallback: ((WishUser) -> Unit)?,
) : ListAdapter<WishUser, FollowHeaderViewHolder>(
    UserDiffCallback()
) {
    private fun View.onItemClick(user: WishUser) {
        itemClickCallback?.invoke(user)
    }

    private fun ToggleLoadingButton.onFollowClick(user: WishUser) {
        if (user.isFollowing) {
            unfollowCallback?.invoke(
                user.userId,
                this,
                getStringRes(R.string.unfollow_title)
            )
        } else if (followCallback != null) {
            buttonMode = ToggleLoadingButton.ButtonMode.UnselectedLoading
            followCallback?.invoke(user.userId)
        }
    }

    override fun onBindViewHolder(holder: FollowHeaderViewHolder, position: Int) {
        val user = getItem(position)
        holder.binding.apply {
            root.setOnClickListener {
                it.onItemClick(user)
            }
            val profileImageView = this.profileImage
            // Cleared before setup because holders are reused across users.
            profileImageView.reset()
            profileImageView.setup(user.profileImage, user.name)

            nameText.text = user.name

            if (user.isWishStar) {
                nameText.compoundDrawablePadding = nameText.getDimensionPixelSize(R.dimen.bs1)
                nameText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_wish_star,
                    0
                )
            } else {
                // Clears the badge explicitly, since a recycled holder may still show one from a
                // previous user.
                nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            followButton.setVisible(!user.isLoggedInUser)
            followButton.buttonMode = if (user.isFollowing) {
                ToggleLoadingButton.ButtonMode.Selected
            } else {
                ToggleLoadingButton.ButtonMode.Unselected
            }
            followButton.setOnClickListener {
                followButton.onFollowClick(user)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowHeaderViewHolder {
        return FollowHeaderViewHolder(FollowHeaderBinding.inflate(parent.getLayoutInflater(), parent, false))
    }
}
