/*
 * Bordered single-text view where setup binds an optional text spec and an optional click listener
 * to the inner text view.
 */
package app.garrofen

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.SingleTextBinding
import com.dorrenia.wish.R
import app.text2.bindTextView
import app.text2.getLayoutInflater
import app.text2.toTextViewState
import com.dorrenia.wish.api.model.WishTextViewSpec

class SpecTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    private val binding = SingleTextBinding.inflate(getLayoutInflater(), this)

    init {
        setBackgroundResource(R.drawable.corner_border)
    }

    fun setup(spec: WishTextViewSpec?, clickListener: OnClickListener? = null) {
        with(binding.textView) {
            // A null spec or listener leaves the text view's current text or listener untouched,
            // so values from an earlier setup persist.
            spec?.let { bindTextView(it.toTextViewState()) }
            clickListener?.let { setOnClickListener(it) }
        }
    }
}
