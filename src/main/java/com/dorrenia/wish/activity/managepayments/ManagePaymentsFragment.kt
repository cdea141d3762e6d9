/*
 * Inflates the payments layout and drives its payments view: it sets the primary-option flag,
 * initializes the view, loads methods, and cancels the view's requests on destroy.
 */
package com.dorrenia.wish.activity.managepayments

import app.binding.ManagePaymentsBinding
import com.dorrenia.wish.ui.activities.common.BindingUiFragment

class ManagePaymentsFragment : BindingUiFragment<ManagePaymentsActivity, ManagePaymentsBinding>() {

    override fun createBinding(): ManagePaymentsBinding {
        return ManagePaymentsBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: ManagePaymentsBinding) {
        binding.paymentsView.apply {
            // This is false when there are no arguments or the key is absent. The option is set
            // before initialize and loading run.
            val selectPrimaryOption = arguments?.getBoolean("ExtraSelectPrimaryOption", false) ?: false
            setSelectPrimaryOption(selectPrimaryOption)
            initialize()
            loadPaymentMethods()
        }
    }

    override fun onFragmentReady() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests still pending in the view are cancelled once the fragment is destroyed.
        binding.paymentsView.cancelRequests()
    }

    override fun onFragmentHidden() {

    }
}
