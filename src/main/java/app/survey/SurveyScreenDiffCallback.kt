/*
 * Matches screens by object identity, so an equal but newly created instance counts as a different
 * item; contents are compared with data-class equality.
 */
package app.survey

import androidx.recyclerview.widget.DiffUtil

class SurveyScreenDiffCallback : DiffUtil.ItemCallback<SurveyScreen>() {

    override fun areItemsTheSame(oldItem: SurveyScreen, newItem: SurveyScreen): Boolean =
        oldItem === newItem

    override fun areContentsTheSame(oldItem: SurveyScreen, newItem: SurveyScreen): Boolean =
        oldItem == newItem
}
