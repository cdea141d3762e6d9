/*
 * Builds a vertical stack of attribute rows, one row view per attribute, showing either every
 * attribute or only the first collapsed-line count of them. setupContainer must run first, because
 * it sets the lateinit list, spec and callback that the other methods read. renderRows clears the
 * container and rebuilds it, while addRemainingAttributeRows only appends the rows past the
 * collapsed count. The collapsed count comes from the aliased module ProductAttributesView, but
 * each row is an app.merchantinfo ProductAttributesView.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.merchantinfo.ProductAttributesView
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ProductAttributesView as ProductAttributesModuleView
import com.dorrenia.wish.api_models.pdp.refresh.Attribute
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductAttributesRowContainer : LinearLayout {
    private lateinit var spec: PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec
    private lateinit var attributesList: List<Attribute>
    private lateinit var viewUpdateCallback: (() -> Unit)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun setupContainer(
        attributesList: List<Attribute>,
        spec: PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec,
        moduleExpanded: Boolean = false,
        viewUpdateCallback: () -> Unit,
    ) {
        // These fields are assigned before renderRows because row binding reads all three lateinit
        // fields.
        this.viewUpdateCallback = viewUpdateCallback
        layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        this.attributesList = attributesList
        this.spec = spec
        renderRows(moduleExpanded)
    }

    fun addRemainingAttributeRows() {
        // Appends without clearing, so it suits a container that was rendered collapsed. With a
        // count of 4 and 10 attributes it adds rows 4..9, and with 4 or fewer attributes the range
        // is empty.
        addAttributeRows(ProductAttributesModuleView.getCollapsedLineCount(), attributesList.size - 1)
    }

    fun renderRows(moduleExpanded: Boolean) {
        removeAllViews()
        // With a count of 4, an expanded module or 3 attributes gives every row, and 10 collapsed
        // attributes give rows 0..3. An empty list gives 0..-1 in either branch, so no rows are
        // added.
        if (moduleExpanded || attributesList.size < ProductAttributesModuleView.getCollapsedLineCount()) {
            addAttributeRows(0, attributesList.size - 1)
        } else {
            addAttributeRows(0, ProductAttributesModuleView.getCollapsedLineCount() - 1)
        }
    }

    /**
     * Both bounds are inclusive indexes into attributesList.
     */
    private fun addAttributeRows(startRange: Int, endRange: Int) {
        // add attributes
        for (i in startRange..endRange) {
            val attributeRowView = ProductAttributesView(context)
            attributeRowView.bind(
                spec = spec,
                attributesList[i],
                viewUpdateCallback,
            )
            addView(attributeRowView)
        }
    }
}
