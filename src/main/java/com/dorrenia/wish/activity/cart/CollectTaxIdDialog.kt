/*
 * Non-cancelable dialog that collects a tax id, built by show with the spec as a parcelable
 * argument. The confirm button submits the entered value through the CartActivity's service
 * fragment. On success it updates the spec, refreshes the cart and closes. On failure it hides the
 * spinner and shows the error in the tax id view.
 */
package com.dorrenia.wish.activity.cart

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CollectTaxIdBinding
import com.dorrenia.wish.api.model.CollectTaxIdSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class CollectTaxIdDialog : BaseDialogFragment<BaseActivity?>() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        // Without a spec argument no content view is created.
        val collectTaxIdSpec = arguments
            ?.getParcelable<CollectTaxIdSpec>(DIALOG_SPEC_KEY)
            ?: return null

        val binding = CollectTaxIdBinding.inflate(inflater, container, container != null)

        binding.taxIdView.setup(collectTaxIdSpec, true)
        binding.titleText.text = collectTaxIdSpec.buttonText
        binding.subtitleText.setOnClickListener {
            dismiss()
        }
        binding.titleText.setOnClickListener {
            // A null result from getTaxId ends the click without submitting anything.
            val taxIdInfo = binding.taxIdView.getTaxId() ?: return@setOnClickListener
            // Both casts require the dialog to be hosted by CartActivity with a
            // CartServiceFragment as its service fragment. Any other host throws
            // ClassCastException.
            val serviceFragment = (context as CartActivity).getServiceFragment() as CartServiceFragment
            serviceFragment.submitMissingField(taxIdInfo.value, taxIdInfo.type, {
                collectTaxIdSpec.updateValue(taxIdInfo.type, taxIdInfo.value)
                serviceFragment.refreshCart()
                dismiss()
            }, {
                serviceFragment.hideLoadingSpinner()
                binding.taxIdView.showError(it)
            })
        }

        // The impression is logged each time the content view is created.
        EventLogger.trackEvent(collectTaxIdSpec.dialogImpressionEventId)

        return binding.root
    }

    override fun isCancelable(): Boolean {
        return false
    }

    companion object {
        private const val DIALOG_SPEC_KEY = "spec_key"

        @JvmStatic
        fun show(spec: CollectTaxIdSpec, activity: BaseActivity) {
            val fragment = CollectTaxIdDialog()
            val bundle = Bundle()
            bundle.putParcelable(DIALOG_SPEC_KEY, spec)
            fragment.arguments = bundle
            activity.startDialog(fragment)
        }
    }
}
