/*
 * Hosts two separately built header views, one as the expanded view and one as the collapsed view,
 * with collapsing turned off. Each show, hide and setup call is passed to both views, so they stay
 * in the same state.
 */
package obralor.feedheader

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.activity.feed.CollapsingHeaderLayout

class ObraLorFeedHeaderContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CollapsingHeaderLayout(context, attrs, defStyle) {

    private val collapsedView = ObraLorFeedHeaderView(context)
    private val expandedView = ObraLorFeedHeaderView(context)

    override fun getExpandedView() = expandedView

    override fun getCollapsedView() = collapsedView

    override fun isCollapsingEnabled() = false

    override fun onShown() {
        expandedView.onShown()
        collapsedView.onShown()
    }

    override fun onHidden() {
        expandedView.onHidden()
        collapsedView.onHidden()
    }

    /**
     * Both views are configured from the same spec before attachViews runs, so they are already
     * set up when attached.
     */
    fun setup(spec: ObraLorFeedHeaderSpec) {
        collapsedView.setup(spec)
        expandedView.setup(spec)
        attachViews(false)
    }
}
