/*
 * Shows one survey question in a banner row, with an action button for moving on once the survey
 * view model allows it. Each bind rebuilds the question view from currentQuestion and the answers
 * already stored for it, and answer changes go to the view model through submitAnswers. The button
 * follows the view model's canContinue value: an observer enables or disables it and swaps its
 * click listener between one that submits and one that does nothing. A submitting click tells the
 * view model first, then the onNext callback.
 */
package app.orderconfirmed.ui

import androidx.lifecycle.Observer
import app.attrs.ImageLoaders
import app.binding.ItemActionBinding
import app.feed.adapters.BindingViewHolder
import app.livedata.ObserverAttachListener
import app.survey.SurveyScreen
import app.survey.SurveyViewModel
import app.survey.createQuestionLayout
import app.text2.layoutInflater
import app.ui.adapter.BaseModelAdapterFactory
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SurveyQuestion
import survey.answers.SurveyQuestionView
import survey.ui.SurveyQuestionViewFactory

class SurveyBannerCard(
    private val surveyName: String,
    private val screen: SurveyScreen,
    private val surveyViewModel: SurveyViewModel,
    private val extraLoggingInfo: Map<String, String>?,
    private val onNextCallback: SurveyNextCallback
) : BaseModelAdapterFactory<ItemActionBinding>() {
    /**
     * Set once in init to the screen's first question, and used by every bind and answer
     * submission.
     */
    private var currentQuestion: SurveyQuestion

    init {
        // A screen with no questions fails construction, so questions[0] below cannot go out of
        // range.
        if (screen.questions.isEmpty()) {
            throw IllegalStateException("Survey banner screen must contain at least 1 question.")
        }
        currentQuestion = screen.questions[0]
    }

    override fun getItemType() = R.layout.item_action

    override fun createItemBinding(
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemActionBinding {
        return ItemActionBinding.inflate(parent.layoutInflater, parent, attachToParent)
    }

    override fun bindViewHolder(viewHolder: BindingViewHolder<ItemActionBinding>) {
        val binding = viewHolder.binding
        // Views from an earlier bind of this holder are removed, so the new question layout does
        // not sit beside old ones.
        binding.container.removeAllViews()

        val questionLayout = SurveyQuestionViewFactory.createQuestionView(
            binding.container.context,
            binding.root,
            surveyName,
            currentQuestion
        )
        val surveyQuestionView = SurveyQuestionView(binding.container.context)
        surveyQuestionView.setup(
            currentQuestion,
            surveyViewModel.answersByQuestionId[currentQuestion.questionId]?.toSet() ?: setOf(),
            this::submitAnswers
        )
        binding.container.addView(
            createQuestionLayout(
                binding.container.context,
                questionLayout,
                surveyQuestionView
            )
        )

        val bgImage = currentQuestion.bgImage
        // Only questions that have a background image load one into the icon.
        if (bgImage != null) {
            ImageLoaders.forView(binding.icon).load(bgImage.imageUrl).intoView(binding.icon)
        }

        // The observer and attach listener of this holder's earlier bind are dropped first, so
        // rebinds do not stack them.
        (binding.root.tag as? ObserverAttachListener<*>)?.let {
            binding.root.removeOnAttachStateChangeListener(it)
            it.onViewDetachedFromWindow(binding.root)
        }
        val canContinue = surveyViewModel.canContinue
        val vc = SurveyStateObserver(binding, this)
        // observeForever has no lifecycle owner. The attach listener kept in the root's tag is how
        // the next bind finds this observer and drops it.
        canContinue.observeForever(vc)
        val attachListener = ObserverAttachListener(canContinue, vc)
        binding.root.tag = attachListener
        binding.root.addOnAttachStateChangeListener(attachListener)
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<ItemActionBinding>) {
    }

    /**
     * Passes the view's new answer list for the current question to the view model, together with
     * the screen.
     */
    private fun submitAnswers(newAnswers: List<String>) {
        surveyViewModel.updateAnswers(screen, currentQuestion.questionId, newAnswers)
    }

    private object SurveyDisabledClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
        }
    }

    interface SurveyNextCallback {
        fun onNext()
    }

    class SurveyStateObserver(
        private val binding: ItemActionBinding,
        private val banner: SurveyBannerCard
    ) : Observer<Boolean?> {
        override fun onChanged(canContinue: Boolean?) {
            // A null value counts as not allowed, so the button stays disabled until the view
            // model reports true.
            binding.actionButton.isEnabled = canContinue == true
            if (canContinue == true) {
                binding.actionButton.setOnClickListener(
                    SurveySubmitClickListener(
                        banner
                    )
                )
            } else {
                // When continuing is not allowed, clicks go to a listener that does nothing,
                // replacing any submitting listener set by an earlier true value.
                binding.actionButton.setOnClickListener(SurveyDisabledClickListener)
            }
        }
    }

    class SurveySubmitClickListener(private val banner: SurveyBannerCard) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The view model's submit is called before the onNext callback.
            banner.surveyViewModel.submitCurrentQuestion(banner.extraLoggingInfo)
            banner.onNextCallback.onNext()
        }
    }
}
