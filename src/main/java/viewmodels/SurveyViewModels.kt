package viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.livedata.LazyViewModelFactory
import app.survey.SurveyViewModel
import com.dorrenia.wish.api.model.Survey

/**
 * The activity's view model of the survey, kept under the survey's name: the survey sheet that
 * opens for the same survey finds this one.
 */
fun FragmentActivity.createSurveyViewModel(survey: Survey): SurveyViewModel =
    ViewModelProvider(this, LazyViewModelFactory { SurveyViewModel(survey.surveyName, survey) })[
        survey.surveyName, SurveyViewModel::class.java]
