/*
 * Section view that inflates a ButtonListBinding holding a title, subtitle, action button, item
 * list and bottom divider. setup fills all of them from one ItemsRowViewSpec, and the list gets a
 * BasicRowAdapter over the spec's item specs that passes the optional click callback on to each
 * row.
 */
package ui.sections

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ButtonListBinding
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import app.text2.setVisibleOrGone
import cart.rowspec.BasicRowItemSpec
import cart.rowspec.ItemsRowViewSpec

class SectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: ButtonListBinding = ButtonListBinding.inflate(getLayoutInflater(), this)

    fun setup(
        spec: ItemsRowViewSpec,
        onItemClickListener: ((BasicRowItemSpec) -> Unit)? = null,
    ) {
        // Each setup call replaces the adapter with a new one, so the list shows only the current
        // spec's items.
        binding.itemList.adapter = BasicRowAdapter(spec.getItemSpecs(), onItemClickListener)
        binding.title.applyTextViewSpec(spec.getTitleSpec())
        binding.subtitle.applyTextViewSpec(spec.subtitleSpec)
        binding.actionButton.applyButtonSpec(spec.getActionButtonSpec())
        // The divider is shown only when the spec's flag is true.
        binding.bottomDivider.setVisibleOrGone(spec.getShowBottomDivider())
    }
}
