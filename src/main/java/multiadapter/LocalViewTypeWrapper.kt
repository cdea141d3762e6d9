/*
 * Pairs a child adapter with its own view type; equality drives registry lookups.
 */
package multiadapter

import androidx.recyclerview.widget.RecyclerView

data class LocalViewTypeWrapper(val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, val localViewType: Int)
