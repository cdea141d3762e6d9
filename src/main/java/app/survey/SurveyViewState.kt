/*
 * Immutable snapshot of survey loading, completion and screens for observers.
 */
package app.survey

data class SurveyViewState(
    val loading: Boolean = true,
    val isCompleted: Boolean = false,
    val screens: List<SurveyScreen> = emptyList(),
)
