/*
 * Presents one existing view as a RecyclerView adapter with zero or one row. The count follows the
 * view's own visibility, or, with requireVisibleChildren and a ViewGroup, its children's
 * visibility. Each bind moves the view into a new FrameLayout holder.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import app.feed.adapters.SpanSizeProvider
import app.text2.getChildViews
import androidx.core.view.isVisible
import ui.decoration.ItemExcluder

open class ViewWrapperAdapter<out T : View>
constructor(
    val view: T,
    private val span: Int = 1,
    private val excludeDecoration: Boolean = false,
    private val requireVisibleChildren: Boolean = false
) : RecyclerView.Adapter<SingleViewHolder<ViewGroup>>(), SpanSizeProvider, ItemExcluder {
    /**
     * Every position takes the fixed span given at construction.
     */
    override fun getSpanIndex(position: Int, maxSpanSize: Int): Int = span

    override fun shouldExclude(position: Int): Boolean = excludeDecoration

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<ViewGroup> =
        SingleViewHolder<ViewGroup>(FrameLayout(view.context))

    // With requireVisibleChildren, a container only counts when one of its children is visible
    override fun getItemCount(): Int =
        if (requireVisibleChildren && view is ViewGroup) {
            if (view.getChildViews().any { it.isVisible }) 1 else 0
        }
        else if (view.isVisible) 1
        else 0

    /**
     * A View can have only one parent, so it is detached from its previous holder before being
     * added to this one.
     */
    override fun onBindViewHolder(holder: SingleViewHolder<ViewGroup>, position: Int) {
        (view.parent as? ViewGroup)?.removeView(view)
        holder.view.addView(view)
    }
}
