package returnpolicy

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import com.dorrenia.wish.api.model.WishReturnPolicyParagraphNode
import com.dorrenia.wish.api.model.WishReturnPolicyParagraphTag
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * One paragraph of the return policy: its text with its bold and link tags applied, followed by
 * its sub-list, one bullet line per item, nested lists indented one step further.
 */
class ReturnPolicyParagraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : ThemedTextView(context, attrs, defStyleAttr) {

    fun setup(paragraph: WishReturnPolicyParagraphNode) {
        val builder = SpannableStringBuilder()
        appendNode(builder, paragraph, 0)
        text = builder
        // Link tags are tappable.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun appendNode(builder: SpannableStringBuilder, node: WishReturnPolicyParagraphNode, depth: Int) {
        if (depth > 0) {
            builder.append("    ".repeat(depth - 1)).append("\u2022 ")
        }
        val textStart = builder.length
        val nodeText = node.text.orEmpty()
        builder.append(nodeText)
        // Each tag marks the first place its text appears in the paragraph.
        node.tags.forEach { tag ->
            val index = nodeText.indexOf(tag.text)
            if (index >= 0 && tag.text.isNotEmpty()) {
                val span = when (tag.type) {
                    WishReturnPolicyParagraphTag.TagType.BOLD -> StyleSpan(Typeface.BOLD)
                    WishReturnPolicyParagraphTag.TagType.LINK -> URLSpan(tag.url)
                    else -> null
                }
                span?.let { builder.setSpan(it, textStart + index, textStart + index + tag.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            }
        }
        node.list.forEach { item ->
            builder.append('\n')
            appendNode(builder, item, depth + 1)
        }
    }
}
