/*
 * Rows are matched by userId, so an edited user keeps its row, and any field that differs redraws
 * it.
 */
package app.follow

import androidx.recyclerview.widget.DiffUtil
import com.dorrenia.wish.api.model.WishUser

internal class UserDiffCallback : DiffUtil.ItemCallback<WishUser>() {
    override fun areContentsTheSame(oldItem: WishUser, newItem: WishUser): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: WishUser, newItem: WishUser): Boolean {
        return oldItem.userId == newItem.userId
    }
}
