/*
 * Puts a DisclaimerModel's policy text into the titleText view, using a TextOverlayBinding created
 * once per holder from the given view.
 */
package app.disclaimer

import android.view.View
import app.binding.TextOverlayBinding
import app.cart.view.BaseViewHolder
import app.text2.bindTextView
import app.text2.toTextViewState

class DisclaimerViewHolder(view: View) : BaseViewHolder(view) {

    private val binding = TextOverlayBinding.bind(view)

    fun bind(model: DisclaimerModel) {
        binding.titleText.bindTextView(model.policyTextSpec.toTextViewState())
    }
}
