/*
 * Builds a collapsible return-policy section. Each paragraph gets its own
 * ReturnPolicyParagraphView stacked in a vertical LinearLayout. That layout is handed with the
 * title and scroll view to the parent container's setup.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.widget.LinearLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.OutwardCollapsibleContainer
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import app.text2.getDimensionPixelSize
import app.text2.setPaddingAll
import returnpolicy.ReturnPolicyParagraphView

class ReturnPolicyCollapsibleView(
    context: Context,
) : OutwardCollapsibleContainer(context) {

    fun setup(collapsibleSection: WishReturnPolicyCollapsibleSection,
              observableScrollView: ObservableScrollView) {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL

        collapsibleSection.paragraphs.forEach {
            val paragraphView = ReturnPolicyParagraphView(context)
            paragraphView.setup(it)
            container.addView(paragraphView)
        }
        super.setup(collapsibleSection.title, container, null, null, observableScrollView)
        setPaddingAll(getDimensionPixelSize(R.dimen.four_padding))

        if (collapsibleSection.shouldExpand) {
            // When the section asks to be expanded, opening is deferred 500 ms through the view's
            // message queue instead of happening during setup.
            postDelayed({ openSectionWithAnimation() }, 500)
        }
    }
}
