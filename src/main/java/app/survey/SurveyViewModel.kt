/*
 * Drives a paged survey: screens are built from a preloaded Survey or one fetched by name, answers
 * are kept per question id, and the current screen index, the continue flag and the view state are
 * published as LiveData. Callers run loadQuestions first, then updateAnswers as the user answers,
 * then submitCurrentQuestion once per screen. That call sends a partial submission and moves to
 * the next screen with a visible question. Past the last such screen, it sends the complete
 * submission and marks the state completed. Whether a question is visible depends on earlier
 * answers, through its conditions.
 */
package app.survey

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata2.SingleEventLiveData
import com.dorrenia.wish.api.model.PartialSubmissionFormat
import com.dorrenia.wish.api.model.Survey
import com.dorrenia.wish.api.model.SurveyCondition
import com.dorrenia.wish.api.model.SurveyQuestion
import com.dorrenia.wish.api.model.SurveyQuestionType
import com.dorrenia.wish.api.service.standalone.GetSurveyService
import com.dorrenia.wish.api.service.standalone.SubmitSurveyService
import com.dorrenia.wish.api_models.common.Result
import kotlinx.coroutines.launch
import survey.answers.SurveyAnswerStore

class SurveyViewModel(
    private val surveyName: String,
    private val surveyData: Survey? = null,
    private val getSurveyService: GetSurveyService = GetSurveyService(),
    private val submitSurveyService: SubmitSurveyService = SubmitSurveyService()
) : ViewModel(), SurveyAnswerStore {

    //region Properties
    private var partialSubmissionFormat: String? = null

    /**
     * Position in viewState's screens list; it starts at 0 and only moves forward, skipping
     * screens whose questions are all hidden.
     */
    private val _currentScreenIndex = MutableLiveData(0)
    val currentScreenIndex: LiveData<Int>
        get() = _currentScreenIndex

    private val _canContinue = MutableLiveData(false)
    val canContinue: LiveData<Boolean>
        get() = _canContinue

    private val viewState = MutableLiveData<SurveyViewState>(SurveyViewState())
    val viewStateLiveData: LiveData<SurveyViewState>
        get() = viewState

    /**
     * Receives SurveyItem.Empty when the survey request fails.
     */
    private val events = SingleEventLiveData<SurveyItem>()

    /**
     * A LinkedHashMap keeps the order in which questions were first answered, and replacing a
     * question's answers keeps its place.
     */
    private val answers = LinkedHashMap<Int, List<String>>()
    //endregion

    //region Getters
    override val answersByQuestionId: Map<Int, List<String>>
        get() = answers

    /**
     * Returns -1 once the survey is completed or before an index is set, so callers can treat that
     * as no current screen.
     */
    fun getCurrentIndexOrDefault(): Int {
        if (viewState.value?.isCompleted == true) {
            return -1
        }
        return currentScreenIndex.value ?: -1
    }

    /**
     * Null when completed, before screens load, or when the index falls outside the list.
     */
    fun getCurrentScreen(): SurveyScreen? {
        val screens = viewState.value?.screens ?: emptyList()
        val index = getCurrentIndexOrDefault()
        return if (index in screens.indices) screens[index] else null
    }

    fun isLoading(): Boolean = viewState.value?.isCompleted == true
    //endregion

    //region Load questions
    fun loadQuestions() {
        // Returns early so that a completed survey or already built screens are not loaded again.
        if (viewState.value?.isCompleted == true) return
        if (viewState.value?.screens.orEmpty().isNotEmpty()) return

        // Visible questions of the screen at this index are resolved before publishing; with no
        // answers yet, only questions without conditions show.
        val initialIndex = _currentScreenIndex.value ?: 0

        // if we have preloaded data, use it
        surveyData?.let {
            partialSubmissionFormat = it.partialSubmissionFormat
            val screens = buildScreens(it.questions)
            val adjustedScreens = withVisibleQuestions(screens, initialIndex, null)
            viewState.value = SurveyViewState(
                loading = false,
                screens = adjustedScreens,
            )
            return
        }

        // otherwise, fetch from the api
        viewState.value = viewState.value?.copy(
            loading = true
        )

        // Only the first survey in the response is used; a success with no survey yields an empty
        // screen list but no Empty event.
        viewModelScope.launch {
            val result = getSurveyService.requestService(surveyName)
            if (result.isSuccess) {
                val survey = result.data?.surveys?.firstOrNull()
                partialSubmissionFormat = survey?.partialSubmissionFormat
                val loadedScreens = survey?.questions?.let { questions ->
                    buildScreens(questions)
                } ?: emptyList()
                val adjustedScreens = withVisibleQuestions(loadedScreens, initialIndex, null)
                viewState.value = SurveyViewState(
                    loading = false,
                    screens = adjustedScreens
                )
            } else {
                viewState.value = SurveyViewState(
                    loading = false,
                    screens = emptyList()
                )
                events.value = SurveyItem.Empty
            }
        }
    }
    //endregion

    override fun updateAnswers(screen: SurveyScreen, questionId: Int, newAnswers: List<String>) {
        // Replaces the answers for this question rather than merging them; an empty list makes a
        // required question count as unanswered again.
        answers[questionId] = newAnswers
        updateCanContinue(screen)
    }

    fun submitCurrentQuestion(extraData: Map<String, String>?) {
        // Cleared first so the flag stays false until updateCanContinue runs for the next screen;
        // it also stays false if the method returns early below.
        _canContinue.value = false // clear after submit

        val screens = viewState.value?.screens ?: return
        val currIndex = _currentScreenIndex.value ?: return

        // With the aggregate format, every answer so far is sent; otherwise only answers to the
        // current screen's questions are sent, and nothing is sent if the index has no screen.
        viewModelScope.launch {
            val currAnswers =
                if (getSubmissionFormat() == PartialSubmissionFormat.AGGREGATE.value) {
                    answersByQuestionId
                } else {
                    getScreenAnswers(screens, currIndex)
                } ?: return@launch
            submitSurveyService.requestService(
                surveyName = surveyName,
                surveyComplete = false,
                answers = currAnswers,
                extraInfo = extraData
            )
        }

        // advance to the next screen if there is one with visible questions left
        for (i in currIndex + 1 until screens.size) {
            val nextScreen = screens.getOrNull(i) ?: continue
            // A screen is skipped when none of its questions pass their conditions under the
            // answers so far; for example, from index 1 with screens 2 and 3 fully hidden, the
            // index jumps to 4.
            val visibleQuestionIds = visibleQuestionIdsOf(nextScreen.questions)
            if (visibleQuestionIds.isEmpty()) {
                continue
            }
            val screensWithVisibleQuestionInfo =
                withVisibleQuestions(screens, i, visibleQuestionIds)

            // withVisibleQuestions returns the same list instance when nothing changed, so this
            // identity check avoids republishing an unchanged state.
            if (screens !== screensWithVisibleQuestionInfo) {
                // update screens to store what questions had to be visible on each screen
                viewState.value = viewState.value?.copy(
                    screens = screensWithVisibleQuestionInfo
                )
            }

            _currentScreenIndex.value = i
            updateCanContinue(nextScreen)
            return
        }

        // survey completed
        viewModelScope.launch {
            submitSurveyService.requestService(
                surveyName = surveyName,
                surveyComplete = true,
                answers = answersByQuestionId,
                extraInfo = extraData
            )
            viewState.value = viewState.value?.copy(
                loading = false,
                isCompleted = true,
                screens = emptyList()
            )
        }
    }

    //region Helpers
    private fun getSubmissionFormat(): String =
        partialSubmissionFormat ?: PartialSubmissionFormat.INDIVIDUAL.value

    private fun visibleQuestionIdsOf(questions: List<SurveyQuestion>): Set<Int> = questions
        .filter { areConditionsMet(it.conditions) }
        .map { it.questionId }
        .toSet()

    /**
     * Conditions combine with AND. Each passes when the referenced question's answers share at
     * least one value with the condition's values; for example, values [yes] against answers [yes,
     * maybe] passes, and no answer fails.
     */
    private fun areConditionsMet(conditions: List<SurveyCondition>?): Boolean =
        conditions.isNullOrEmpty() || conditions.all { condition ->
            answersByQuestionId[condition.questionId].orEmpty().intersect(
                condition.values.toSet()
            ).isNotEmpty()
        }

    /**
     * Only the screen's visible questions are checked, so hidden required questions never block
     * continuing.
     */
    private fun updateCanContinue(screen: SurveyScreen) {
        // enable continue button if all visible, required question on the screen are answered
        // (a question without an explicit required flag counts as required)
        val currAnswers = answersByQuestionId
        _canContinue.value = screen.visibleQuestions.all {
            !currAnswers[it.questionId].isNullOrEmpty() || it.required == false
        }
    }

    /**
     * Returns null for an index outside the list, which makes the partial submission send nothing;
     * unanswered questions are left out rather than sent empty.
     */
    private fun getScreenAnswers(
        screens: List<SurveyScreen>,
        currPageNum: Int
    ): Map<Int, List<String>>? {
        val screen = screens.getOrNull(currPageNum) ?: return null
        val question = screen.questions
        val answers = LinkedHashMap<Int, List<String>>()
        question.forEach { q ->
            answersByQuestionId[q.questionId]?.let {
                answers[q.questionId] = it
            }
        }
        return answers.toMap()
    }

    /**
     * Stores on one screen the ids of its visible questions, computing them unless the caller
     * passes them, and copies the list only when that set changes.
     */
    private fun withVisibleQuestions(
        screens: List<SurveyScreen>,
        screenNumber: Int,
        knownVisibleQuestionIds: Set<Int>?
    ): List<SurveyScreen> {
        val screen = screens.getOrNull(screenNumber) ?: return screens
        val visibleQuestionIds =
            knownVisibleQuestionIds ?: visibleQuestionIdsOf(screen.questions)
        if (visibleQuestionIds == screen.visibleQuestionIds) return screens
        val adjustedScreens = screens.toMutableList()
        adjustedScreens[screenNumber] = adjustedScreens[screenNumber].copy(
            visibleQuestionIds = visibleQuestionIds
        )
        return adjustedScreens
    }

    private fun buildScreens(questions: List<SurveyQuestion>): List<SurveyScreen> {
        if (questions.isEmpty()) return emptyList()
        // When the first question has no screen id, each question gets its own screen; otherwise
        // consecutive questions sharing a screen id are grouped, so ids A, A, B, A give screens of
        // 2, 1 and 1 questions.
        if (questions[0].screenId == null) {
            return questions
                .map { SurveyScreen(listOf(it)) }
                .let { numberScreens(it) }
        }
        val screens = mutableListOf<SurveyScreen>()
        var i = 0
        while (i < questions.size) {
            val questionList = mutableListOf<SurveyQuestion>()
            // Collects a run of equal ids up to but not including its last question, which the
            // next line adds; i then steps past the run.
            while (i < questions.size - 1 &&
                questions[i].screenId!! == questions[i + 1].screenId!!
            ) {
                questionList.add(questions[i])
                i++
            }
            questionList.add(questions[i])
            screens.add(SurveyScreen(questions = questionList.toList()))
            i++
        }
        return numberScreens(screens)
    }

    private fun numberScreens(screens: List<SurveyScreen>): List<SurveyScreen> {
        val screenCount = screens.size
        // A first screen holding a single visible question of the horizontal single-choice type
        // counts as a header, kept unchanged and unnumbered; with 4 screens and such a header, the
        // other three are numbered 1 to 3 of 3.
        val horizHeaderCount = screens
            .takeIf {
                it.isNotEmpty() &&
                    it[0].visibleQuestions.size == 1 &&
                    it[0].visibleQuestions[0].type == SurveyQuestionType.SINGLE_HORIZONTAL.value
            }
            ?.let { 1 } ?: 0

        return screens.subList(0, horizHeaderCount) +
            screens.subList(horizHeaderCount, screenCount)
                .mapIndexed { index, screen ->
                    SurveyScreen(
                        screen.questions,
                        index + 1,
                        screenCount - horizHeaderCount
                    )
                }
    }
    //endregion

    companion object
}
