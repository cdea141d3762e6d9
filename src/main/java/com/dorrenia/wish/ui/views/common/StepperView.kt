/*
 * Draws a step progress indicator of totalStepCount bar views laid out by the layout's Flow
 * helper, with the first currentStep bars filled. Each change rebuilds every bar: old children
 * other than the Flow are removed, and new bars are created with their ids handed to the Flow.
 */
package com.dorrenia.wish.ui.views.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FlowBinding
import app.text2.getChildViews
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import com.dorrenia.wish.R

class StepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FlowBinding = FlowBinding.inflate(
        this.getLayoutInflater(),
        this
    )

    private var totalStepCount: Int = 0
    /**
     * The setter rebuilds only when the value actually changes.
     */
    var currentStep: Int = 0
        set(value) {
            if (field != value) {
                field = value
                rebuildSteps()
            }
        }

    private fun removeStaleViews() {
        getChildViews()
            .forEach { child ->
                if (child.id != binding.flow.id) {  // keep the flow view
                    removeView(child)
                }
            }
    }

    /**
     * A width of 0 means match constraints in ConstraintLayout, so the Flow decides each bar's
     * width.
     */
    private fun createStepView(isActive: Boolean) =
        FrameLayout(context).apply {
            id = View.generateViewId()
            background = if (isActive) {
                this.getThemeDrawable(
                    R.drawable.ds_stepper_filled
                )
            } else {
                this.getThemeDrawable(
                    R.drawable.ds_stepper_unfilled
                )
            }
            layoutParams = LayoutParams(
                0,
                this.getDimensionPixelSize(R.dimen.steps_height)
            )
        }

    private fun rebuildSteps() {
        removeStaleViews()
        val childIds = mutableListOf<Int>()
        for (step in 0 until totalStepCount) {
            // Example: with 4 steps and currentStep 2, indices 0 and 1 are filled and 2 and 3
            // unfilled; a currentStep at or above the total fills every bar.
            val isActive = step < currentStep
            val stepView = createStepView(isActive)
            addView(stepView)
            childIds.add(stepView.id)
        }
        // The Flow arranges only the referenced ids; with totalStepCount 0 the array is empty and
        // nothing is laid out.
        binding.flow.setReferencedIds(childIds.toIntArray())
    }

    fun setup(totalStepCount: Int, currentStep: Int) {
        this.totalStepCount = totalStepCount
        this.currentStep = currentStep
        // The explicit rebuild covers calls where only totalStepCount changed, because the
        // currentStep setter skips equal values.
        rebuildSteps()
    }
}
