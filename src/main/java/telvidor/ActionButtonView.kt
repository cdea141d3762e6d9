/*
 * Button view styled from a WishButtonViewSpec. A click either opens the spec's deeplink or runs
 * the caller's callback, then logs a click event when the spec has an id for one. setup must be
 * called to apply the styling and the listener. The static handler gets the view as root so it can
 * open deeplinks from it.
 */
package telvidor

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

    private val binding: ActionButtonBinding =
        ActionButtonBinding.inflate(getLayoutInflater(), this)

    fun setup(spec: WishButtonViewSpec, onClick: () -> Unit) {
        binding.actionButton.applyButtonSpec(spec)
        binding.actionButton.setOnClickListener {
            handleClick(
                spec = spec,
                onClick = onClick,
                root = this
            )
        }
    }

    companion object {
        private fun handleClick(spec: WishButtonViewSpec, onClick: () -> Unit, root: ActionButtonView) {
            val deeplink = spec.deeplink
            if (deeplink != null) {
                // A non-null but empty deeplink opens nothing here, and onClick is skipped as
                // well.
                if (deeplink.isNotEmpty()) {
                    root.openDeeplink(deeplink)
                }
            } else {
                onClick()
            }
            // Runs after either branch, whether or not anything was opened.
            spec.clickEventIdNullable?.let {
                EventLogger.trackEventWithInfo(it, spec.logInfo)
            }
        }
    }
}
