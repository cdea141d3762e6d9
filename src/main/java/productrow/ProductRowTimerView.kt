/*
 * Shows a countdown timer and a clickable subtitle for a product row, and hides itself when
 * neither spec is given. The constructor inflates TimerTextBinding2 into this LinearLayout. setup
 * fills the timer only when timerSpec exists, binds the subtitle from locationSpec, and wires a
 * subtitle click to the callback. It then gives both children wrap-content sizing.
 */
package productrow

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.TimerTextBinding2
import app.text2.bindTextSpec
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setupTimerText
import com.dorrenia.wish.api.model.WishProductRowTimerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

class ProductRowTimerView : LinearLayout {
    private val binding: TimerTextBinding2

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        this.binding = TimerTextBinding2.inflate(getLayoutInflater(), this)
    }

    fun setup(
        timerSpec: WishProductRowTimerSpec?,
        locationSpec: WishTextViewSpec?,
        callback: () -> Unit
    ) {
        if (timerSpec == null && locationSpec == null) {
            setGone()
            return
        }

        if (timerSpec != null) {
            binding.expiresTimer.setupTimerText(timerSpec.timerInfo)
        }

        binding.subtitleText.bindTextSpec(locationSpec)

        binding.subtitleText.setOnClickListener {
            callback.invoke()
        }

        // A single LayoutParams instance is assigned to both children.
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            binding.subtitleText.layoutParams = this
            binding.expiresTimer.layoutParams = this
        }
    }
}
