/*
 * A payment form for PIX that collects a name and an identity number and lists three numbered
 * instruction steps. The name is prefilled from the shipping address, and the number from the last
 * value saved under "UserCpf". validateParameters copies both values into the payment parameters
 * and saves the number for the next visit. onSaveState and onRestoreState carry the typed text
 * across recreation using the two companion keys.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform

import app.device.LoginPreferences

import app.binding.PixPaymentBinding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrenia.wish.R

import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes

import app.fonts.getText

class PixPaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PaymentFormView(context, attrs, defStyleAttr) {
    private val binding = PixPaymentBinding.inflate(getLayoutInflater(), this)

    override fun getPaymentModeName(): String {
        return "PIX"
    }

    companion object {
        /**
         * These are Bundle keys used only by onSaveState and onRestoreState to round-trip the two
         * inputs.
         */
        private const val SAVED_STATE_NAME_TEXT = "SavedStateNameText"
        private const val SAVED_STATE_IDENTITY_NUMBER_TEXT = "SavedStateIdentityNumberText"
    }

    override fun onSaveState(outState: Bundle) {
        // If getText returns null, null is stored, and onRestoreState then sets that null back.
        outState.putString(SAVED_STATE_NAME_TEXT, binding.nameInput.getText())
        outState.putString(SAVED_STATE_IDENTITY_NUMBER_TEXT, binding.identityInput.getText())
    }

    override fun setupView() {
        val paddingMedium = getDimensionPixelSize(R.dimen.spacing_medium)
        setPadding(paddingMedium, paddingMedium, paddingMedium, paddingMedium)

        // The name is prefilled only when shipping info and its name are both non-null. Otherwise
        // the input keeps its current text.
        uiConnector?.cartContext?.shippingInfo?.let { shippingInfo ->
            shippingInfo.name?.let { addressName ->
                binding.nameInput.setText(addressName)
            }
        }

        // This reads the value that validateParameters saved after a successful check.
        val existingIdentityNumber = LoginPreferences.getString("UserCpf")
        if (existingIdentityNumber != null) {
            binding.identityInput.setText(existingIdentityNumber)
        }

        with(binding.instructionsList) {
            layoutManager = LinearLayoutManager(context)
            // listOfNotNull drops any step string that is null, so the numbering stays
            // consecutive. For example, if step 2 is missing, step 3 is shown as number 2.
            adapter = InstructionsAdapter(
                listOfNotNull(
                    getStringRes(R.string.instructions_step1),
                    getStringRes(R.string.instructions_step2),
                    getStringRes(R.string.instructions_step3)
                )
            )
        }
    }

    /**
     * An empty name or identity number marks that field as errored and fails validation. The name is
     * checked first, so only one error shows at a time.
     */
    override fun validateParameters(parameters: Bundle): Boolean {
        // Empty text is mapped to null, so "" fails the same way as missing text. Text made only
        // of whitespace still passes.
        val name = binding.nameInput.getText()?.ifEmpty { null }
        val identityNumber = binding.identityInput.getText()?.ifEmpty { null }
        when {
            name == null -> {
                binding.nameInput.setErrored(getStringRes(R.string.enter_valid_name))
                return false
            }
            else -> {
                // ParamName is written before the identity check, so a failed identity check still
                // leaves ParamName in the bundle.
                parameters.putString("ParamName", name)
            }
        }
        when {
            identityNumber == null -> {
                binding.identityInput.setErrored(getStringRes(R.string.enter_valid_name))
                return false
            }
            else -> {
                parameters.putString("ParamIdentityNumber", identityNumber)
                // The number is saved only after it passes the check, which is what the next
                // setupView prefills from.
                LoginPreferences.putString("UserCpf", identityNumber)
            }
        }
        return true
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        binding.apply {
            // With a null bundle, both getString calls give null, and both inputs are set to null
            // text.
            nameInput.setText(savedInstanceState?.getString(SAVED_STATE_NAME_TEXT))
            identityInput.setText(savedInstanceState?.getString(SAVED_STATE_IDENTITY_NUMBER_TEXT))
        }
    }

    /**
     * This is an inner class so that onCreateViewHolder can use the outer view's context for
     * inflation.
     */
    inner class InstructionsAdapter(private val instructions: List<String>) :
        RecyclerView.Adapter<InstructionsAdapter.InstructionViewHolder>() {

        override fun getItemCount(): Int {
            return instructions.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
            // Positions are zero-based and the displayed numbers start at 1, so position 0 shows
            // "1" and position 2 shows "3".
            val number = position + 1;
            holder.getNumberView().text = number.toString()
            holder.getTextView().text = instructions[position]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return InstructionViewHolder(
                LayoutInflater.from(context).inflate(R.layout.pix_instruction_list_item, parent, false)
            )
        }

        inner class InstructionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * requireViewById throws if the item layout lacks the id, instead of returning null.
             */
            private val numberView: AppCompatTextView = v.requireViewById(R.id.instruction_number)
            private val textView: AppCompatTextView = v.requireViewById(R.id.instruction_text)

            fun getNumberView(): AppCompatTextView {
                return numberView
            }

            fun getTextView(): AppCompatTextView {
                return textView
            }
        }
    }
}
