/*
 * Holds the inflated filter row binding so the adapter can reach its views.
 */
package com.dorrenia.wish.activity.browse

import databinding.FilterRowBinding
import androidx.recyclerview.widget.RecyclerView

class FilterViewHolder(
    val binding: FilterRowBinding,
) : RecyclerView.ViewHolder(
    binding.root,
)
