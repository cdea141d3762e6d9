/*
 * Shows cookie name/value pairs as list rows and forwards each row's edit and delete taps to the
 * owning CookieCallback. Rows are diffed by ListAdapter through CookieDiffCallback, so the owner
 * changes what is shown by submitting a new list.
 */
package com.dorrenia.wish.activity.developer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.CookieItemBinding
import app.feed.adapters.BindingViewHolder

class CookieAdapter(callback: CookieCallback) : ListAdapter<Pair<String, String>, BindingViewHolder<CookieItemBinding>>(
    CookieDiffCallback()
) {
    private val callback: CookieCallback = callback

    interface CookieCallback {
        fun fillCookieFields(position: Int, name: String, value: String)

        /**
         * key is the cookie name to remove, or null when ifClearAll is true; this adapter always
         * passes a row's name with false.
         */
        fun showClearDialog(key: String?, ifClearAll: Boolean)
    }

    private class CookieDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            // Identity comparison means two separate Pair instances with equal name and value
            // still count as different items when a new list is diffed.
            return oldItem === newItem
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<CookieItemBinding>, position: Int) {
        val (name, value) = checkNotNull(getItem(position))
        holder.binding.nameText.text = name
        holder.binding.valueText.text = value

        holder.binding.editButton.setOnClickListener {
            // position is captured when the row is bound, so it can go stale if rows shift without
            // a rebind.
            callback.fillCookieFields(position, name, value)
        }
        holder.binding.deleteButton.setOnClickListener {
            callback.showClearDialog(name, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<CookieItemBinding> {
        return CookieItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { BindingViewHolder(it) }
    }
}
