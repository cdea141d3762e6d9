/*
 * A bottom sheet that renders a JalreRioSummaryInfoSpec. It shows a title, a single description
 * text view, a countdown timer text, and a close image that dismisses it. create is the only way
 * to build one. The binding is inflated and set as the content before applySpec fills it.
 */
package pickup

import android.content.Context
import android.view.LayoutInflater
import app.binding.TimerScrollBinding
import app.earnings.JalreRioSummaryInfoSpec
import app.text2.setupTimerText
import app.text2.applyTextViewSpec
import app.text2.newTextView

class SpecSheet private constructor(context: Context) : SheetBuilder(context) {

    companion object {
        fun create(context: Context, spec: JalreRioSummaryInfoSpec): SpecSheet {
            return SpecSheet(context).also { sheet ->
                sheet.applySpec(spec)
            }
        }
    }

    private val binding = TimerScrollBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
    }

    private fun applySpec(spec: JalreRioSummaryInfoSpec) {
        binding.titleText.applyTextViewSpec(spec.title)
        binding.contentLayout.apply {
            // Clearing first leaves exactly one description view, however many views the layout
            // held before.
            removeAllViews()
            addView(spec.description.newTextView(binding.contentLayout.context))
        }
        binding.timerText.setupTimerText(spec.countdownTimerSpec)
        binding.imageView.setOnClickListener {
            dismiss()
        }
    }
}
