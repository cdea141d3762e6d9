/*
 * A full-width checkbox row that shows an answer's text and reports taps to a callback. The
 * adapter calls setup on every bind to set the checked state and replace the listener.
 */
package survey.answers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TextCheckBoxBinding
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SurveyAnswer

class SurveyCheckboxItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(
            context,
            attrs,
            defStyle
                ) {
    private val binding: TextCheckBoxBinding

    init {
        background = getThemeDrawable(R.drawable.survey_checkbox_item_view_get_theme_drawable)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
                                             )

        val layoutInflater = getLayoutInflater()
        // Inflates straight into this layout, so the row view is the binding's parent.
        binding = TextCheckBoxBinding.inflate(layoutInflater, this)
    }

    fun setup(
        answer: SurveyAnswer,
        isSelected: Boolean,
        onItemCheckChanged: () -> Unit
             ) {
        // The checked state always comes from the caller. The callback is expected to rebind so
        // that a tap shows up.
        binding.checkbox.isChecked = isSelected
        binding.label.text = answer.value

        // Both the row and the box report a tap. Each setup replaces earlier listeners, so a
        // recycled row reports only its current answer.
        listOf<View>(binding.root, binding.checkbox)
            .forEach { clickableView ->
                clickableView.setOnClickListener {
                    onItemCheckChanged()
                }
            }
    }
}
