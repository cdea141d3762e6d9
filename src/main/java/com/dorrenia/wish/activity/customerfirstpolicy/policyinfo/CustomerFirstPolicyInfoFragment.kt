/*
 * Builds the policy page from the host activity's ExtraInfoSpec: a header banner, one
 * IconedBannerView per spec banner in list order, and the footer text. It then logs the page
 * impression and, through the activity, the module impression.
 */
package com.dorrenia.wish.activity.customerfirstpolicy.policyinfo

import analytics.EventLogger
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import databinding.CustomerFirstPolicyInfoBinding
import app.text2.applyTextViewSpec
import app.analytics4.CheckoutTracking

class CustomerFirstPolicyInfoFragment : BindingUiFragment<CustomerFirstPolicyInfoActivity, CustomerFirstPolicyInfoBinding>() {
    override fun createBinding(): CustomerFirstPolicyInfoBinding {
        return CustomerFirstPolicyInfoBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: CustomerFirstPolicyInfoBinding) {
        with(binding) {
            // Runs before any banner view is added below.
            initializeContent()
            // Without a spec nothing is bound, but both impressions below are still logged.
            baseActivity.extraInfoSpec?.let { extraInfoSpec ->
                headerBanner.bindDefaults(extraInfoSpec.headerBanner)
                extraInfoSpec.banners.forEach { spec ->
                    bannerContainer.addView(IconedBannerView(requireContext()).apply {
                        // Each banner view is bound and constrained before it is added to the
                        // container.
                        bindDefaults(spec)
                        buildTextWrapperConstraints()
                    })
                }
                footerText.applyTextViewSpec(extraInfoSpec.footerText)
            }
            EventLogger.TrackingEvent.IMPRESSION_ANDROID_CUSTOMER_FIRST_PAGE.send()
            baseActivity?.trackAction(CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE)
        }
    }

    override fun handleResume() {
    }

    /** Clears the banners that an earlier binding of the page added. */
    private fun CustomerFirstPolicyInfoBinding.initializeContent() {
        bannerContainer.removeAllViews()
    }

    override fun handleReload() {
    }
}
