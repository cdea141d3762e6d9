package adapter

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.dorrenia.wish.R

/** The body of the commerce cash dialog (CommerceCashDialogFragment): its message, centred. */
class ReferralSectionSpec(context: Context, message: String?) : TextView(context) {
    init {
        val padding = resources.getDimensionPixelOffset(R.dimen.merchant_text_padding)
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        text = message
    }
}
