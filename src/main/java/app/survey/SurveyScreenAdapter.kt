/*
 * Feeds a list of SurveyScreen values into a RecyclerView and gives each page its own full-size
 * SurveyScreenView. Every bind passes the same survey name, answer store and screen-number string
 * resource to the view, so all screens read and write one shared answer store.
 */
package app.survey

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ListAdapter
import survey.answers.SurveyAnswerStore
import app.feed.adapters.SingleViewHolder

class SurveyScreenAdapter(
    private val surveyName: String,
    private val currentSurveyAnswersManager: SurveyAnswerStore,
    @param:StringRes private val screenNumberTextRes: Int
) : ListAdapter<SurveyScreen, SingleViewHolder<SurveyScreenView>>(
    SurveyScreenDiffCallback()
) {
    override fun onBindViewHolder(holder: SingleViewHolder<SurveyScreenView>, position: Int) {
        holder.view.bindScreen(
            surveyName,
            screenNumberTextRes,
            getItem(position),
            currentSurveyAnswersManager
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<SurveyScreenView> =
        SurveyScreenView(parent.context)
            .apply {
                // Fills the parent in both directions, so each screen takes up the whole list
                // area.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            .let(::SingleViewHolder)
}
