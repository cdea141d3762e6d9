/*
 * Lets the adapter tell radio rows from checkbox rows and reach each row view's own setup method
 * directly.
 */
package survey.answers

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class SurveyAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    class RadioViewHolder(val radioView: SurveyRadioItemView) : SurveyAnswerViewHolder(radioView)

    class CheckboxViewHolder(val checkboxView: SurveyCheckboxItemView) :
        SurveyAnswerViewHolder(checkboxView)
}
