/*
 * Shows one tax-ID option as a radio button with a text input. setup stores the TaxIdSpec, whose
 * title labels the row and whose value pre-fills the input; getTaxId later uses the spec's type
 * and error message.
 */
package com.dorrenia.wish.activity.cart.shipping

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RadioFormBinding2
import app.text2.getLayoutInflater
import app.text2.setHighlighted
import com.dorrenia.wish.api.model.TaxIdSpec
import com.dorrenia.wish.api.model.TaxIdTuple

class TaxIdRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: RadioFormBinding2 =
        RadioFormBinding2.inflate(this.getLayoutInflater(), this)

    private lateinit var spec: TaxIdSpec

    fun getValue(): String? {
        return binding.inputLayout.text
    }

    /**
     * An empty input sets the spec's error message on the field and returns null instead of a
     * tuple; otherwise the spec type is paired with the entered text.
     */
    fun getTaxId(): TaxIdTuple? {
        if (TextUtils.isEmpty(binding.inputLayout.text)) {
            setError(spec.errorMessage)
            return null
        }
        return TaxIdTuple(spec.type, getValue().toString())
    }

    fun setError(errorMessage: String?) {
        binding.inputLayout.setErrored(errorMessage)
    }

    fun setup(spec: TaxIdSpec) {
        this.spec = spec
        binding.currentSelection.text = spec.title
        binding.inputLayout.setText(spec.value)
    }

    /**
     * The radio check and the input highlight always change together.
     */
    fun setSelectedState(selected: Boolean) {
        binding.radioButton.isChecked = selected
        binding.inputLayout.setHighlighted(selected)
    }
}
