/*
 * Binds a loading row: the progress bar is visible only while the model's shouldShowProgress flag
 * is true.
 */
package app.loading

import app.binding.ProgressBarBinding
import app.cart.view.BaseViewHolder
import app.text2.setVisibleIf

class LoadingViewHolder(
    private val binding: ProgressBarBinding
) : BaseViewHolder(binding.root) {
    fun bind(model: LoadingViewModel) {
        binding.progressBar.setVisibleIf(model.shouldShowProgress)
    }
}
