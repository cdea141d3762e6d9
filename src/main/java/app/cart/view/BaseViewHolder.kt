/*
 * Base RecyclerView holder that exposes its root view as the public view property.
 */
package app.cart.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(val view: View) : RecyclerView.ViewHolder(view)
