/*
 * Common base type so ProductRowAdapter can hold either tile holder.
 */
package productrow

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view)
