/*
 * Shows a closable bottom sheet with a merchant's record. The header title is formatted from the
 * spec's label and name, and a close button sits at its end. Below it comes one header/description
 * view per popup row, with that row's content lines joined by newlines. create binds the spec and
 * shows the sheet in one step.
 */
package pickup

import android.content.Context
import app.binding.ModalNavigationHeaderBinding
import app.widget.HeaderDescriptionView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.MerchantRecordSpec
import com.google.android.material.bottomsheet.BottomSheetDialog

class MerchantRecordSheet(context: Context) : BottomSheetDialog(context) {

    /**
     * Inflated from the dialog's own layoutInflater at construction, before init sets it as the
     * content view.
     */
    private val binding = ModalNavigationHeaderBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    companion object {
        fun create(context: Context, spec: MerchantRecordSpec): MerchantRecordSheet {
            return MerchantRecordSheet(context).also {
                it.bindSpec(spec)
                it.show()
            }
        }
    }

    /**
     * Rows are appended to the container without clearing it, so calling this twice on one sheet
     * lists every row twice.
     */
    fun bindSpec(spec: MerchantRecordSpec) {
        binding.header.apply {
            setup(
                this@MerchantRecordSheet.context.getString(
                    R.string.business_information_learn_more_title,
                    spec.label,
                    spec.name
                )
            )
            setEndButton({ dismiss() })
        }

        spec.popupRows.forEach { rows ->
            binding.container.addView(
                HeaderDescriptionView(context).apply {
                    // For example, content ["Line A", "Line B"] becomes the single description
                    // "Line A\nLine B"; an empty list gives an empty description.
                    setup(rows.title, rows.content.joinToString(separator = "\n"))
                }
            )
        }
    }
}
