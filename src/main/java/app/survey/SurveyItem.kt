/*
 * Sealed survey item type whose only case is the Empty singleton.
 */
package app.survey

sealed class SurveyItem {

    object Empty : SurveyItem()
}
