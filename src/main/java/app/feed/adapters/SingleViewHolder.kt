package app.feed.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** ViewHolder for a single view */
class SingleViewHolder<T : View>(
  val view: T,
) : RecyclerView.ViewHolder(view)
