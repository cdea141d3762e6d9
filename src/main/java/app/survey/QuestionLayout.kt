/*
 * Builds one question row: a full-width vertical LinearLayout that holds the question view above
 * its answer view and is as tall as its content.
 */
package app.survey

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

fun createQuestionLayout(
    context: Context,
    questionView: View,
    answerView: View,
): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(questionView)
        addView(answerView)
    }
}
