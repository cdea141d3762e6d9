/*
 * Wraps two RewardHeaderView instances, one collapsed and one expanded, in a collapsing header
 * layout. Setup gives both the same spec, and show and hide events go to both, so their countdown
 * timers start and stop together.
 */
package feed.engagement

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.activity.feed.CollapsingHeaderLayout

class ExpandableRewardHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CollapsingHeaderLayout(context, attrs, defStyle) {
    private val collapsedView: RewardHeaderView = RewardHeaderView(context)
    private val expandedView: RewardHeaderView = RewardHeaderView(context)

    override fun getCollapsedView() = collapsedView

    override fun getExpandedView() = expandedView

    override fun onShown() {
        expandedView.onShown()
        collapsedView.onShown()
    }

    override fun isCollapsingEnabled() = false

    override fun onHidden() {
        expandedView.onHidden()
        collapsedView.onHidden()
    }

    fun setup(spec: BraleLioFeedHeaderSpec) {
        collapsedView.setup(spec)
        expandedView.setup(spec)
        // Runs after both views are set up, so they are attached already filled in.
        attachViews(false)
    }
}
