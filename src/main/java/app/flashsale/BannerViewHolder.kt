package app.flashsale

import androidx.recyclerview.widget.RecyclerView
import app.binding.TimerBannerBinding4

/**
 * Holds one flash-sale tile's binding.
 */
class BannerViewHolder(val binding: TimerBannerBinding4) : RecyclerView.ViewHolder(binding.root)
