package app.follow

import androidx.recyclerview.widget.RecyclerView
import app.binding.FollowRatingBinding

/** A store row of MerchantListAdapter: avatar, name, rating and follow button. */
class FollowRatingViewHolder(val binding: FollowRatingBinding) : RecyclerView.ViewHolder(binding.root)
