/*
 * Renders one product attribute as a title plus an expandable values text. bind writes the
 * attribute's title and values into the module spec's text specs, binds the title, and sets up the
 * description with a collapse state taken from the attribute. Tapping toggles that state on the
 * attribute and then calls the caller's callback so it can re-render.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ExpandableTextBinding
import app.text2.bindTextView
import app.text2.fromTextSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.Attribute
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductAttributesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ExpandableTextBinding =
        ExpandableTextBinding.inflate(LayoutInflater.from(context), this, true)

    private fun toggleExpanded(attribute: Attribute, viewUpdateCallback: () -> Unit) {
        // Null counts as collapsed: null or false becomes true, and true becomes false.
        attribute.contentExpanded = attribute.contentExpanded == null || attribute.contentExpanded != true
        viewUpdateCallback()
    }

    fun bind(spec: PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec, attribute: Attribute, viewUpdateCallback: () -> Unit): Unit? {
        spec.attributeTitleSpec?.let { it.text = attribute.title ?: "" }
        // Values are joined with the default ", " separator, e.g. [Red, Blue] gives "Red, Blue"; a
        // null list gives an empty text.
        spec.valuesTextSpec?.let { it.text = attribute.values?.joinToString { it } ?: "" }
        binding.titleText
            .bindTextView(spec.attributeTitleSpec?.fromTextSpec())

        return spec.valuesTextSpec?.let { descriptionTextSpec ->
            binding.descriptionText.setup(WishTextViewSpec(descriptionTextSpec),
                shouldCollapse = attribute.contentExpanded != true,
                valueContentSpec = spec.attributeShowMoreTextSpec?.let { WishTextViewSpec(it) },
                callback = { toggleExpanded(attribute, viewUpdateCallback) })
        }
    }
}
