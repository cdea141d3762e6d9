package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.binding.OptionItemBinding

/**
 * Basic filter view holder: holds an [OptionItemBinding] view.
 */
class FilterViewHolder(val binding: OptionItemBinding) : RecyclerView.ViewHolder(binding.root)
