/*
 * Sealed holder types for the follow list, one per view kind, so a holder's class shows which view
 * it wraps; they add nothing beyond the view.
 */
package app.follow

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.activity.profile.follow.MerchantFollowView
import com.dorrenia.wish.activity.profile.follow.FollowListView

sealed class FollowViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    class StoreViewHolder(private val view: MerchantFollowView) : FollowViewHolder(view)
    class UserViewHolder(private val view: FollowListView) : FollowViewHolder(view)
}
