/*
 * Adapts StickyToasterPromoView to take an IncentiveBarSpec. setup converts the spec with
 * toStickyToasterPromoSpec, then calls the parent's setup with false as its second argument.
 */
package app.feed.delegate

import android.content.Context
import android.util.AttributeSet
import app.dorvenia.IncentiveBarSpec
import app.dorvenia.toStickyToasterPromoSpec
import com.dorrenia.wish.ui.views.common.StickyToasterPromoView

class StickyToasterPromoFeedView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : StickyToasterPromoView(context, attrs, defStyleAttr) {
    fun setup(spec: IncentiveBarSpec) {
      super.setup(spec.toStickyToasterPromoSpec(), false)
    }
  }
