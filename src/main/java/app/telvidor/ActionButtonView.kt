/*
 * Button view that styles itself from a button spec; on click it opens the spec's deeplink when
 * that is non-empty, runs the caller's callback, then logs the click event if one is set.
 */
package app.telvidor

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import app.binding.ActionButtonBinding
import app.text2.applyButtonSpec
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import com.dorrenia.wish.api.model.WishButtonViewSpec

class ActionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        ActionButtonBinding.inflate(getLayoutInflater(), this)

    fun setup(spec: WishButtonViewSpec, onClick: () -> Unit) {
        binding.actionButton.applyButtonSpec(spec)
        binding.actionButton.setOnClickListener {
            // The let block yields onClick's Unit, which is non-null, so the elvis branch runs
            // only for a null deeplink and onClick fires once per click.
            spec.deeplink?.let {
                if (it.isNotEmpty()) {
                    openDeeplink(it)
                }
                onClick.invoke()
            } ?: onClick.invoke()
            spec.clickEventIdNullable?.let { eventId ->
                EventLogger.trackEventWithInfo(eventId, spec.logInfo)
            }
        }
    }
}
