package app.follow

import androidx.recyclerview.widget.RecyclerView
import app.binding.FollowHeaderBinding

/** A user row of UserFollowAdapter: profile image, name and follow button. */
class FollowHeaderViewHolder(val binding: FollowHeaderBinding) : RecyclerView.ViewHolder(binding.root)
