/*
 * The billing section for choosing between paying in full and partner pay-in-four through Klarna
 * or Afterpay/Clearpay. setup registers the click handlers, and submit redraws the section from
 * cartContext.cart.installmentsSpec and the effective payment mode, then sets up the nested
 * InstallmentView. Taps change the mode on cartContext directly or open AltPaymentSection or
 * PayInFourSection. The Klarna and Afterpay taps call submit again so the section redraws at once.
 * The provider choice lives in PartnerPayInFourType get/set, and previousPaymentMode keeps the
 * last non-pay-in-four mode so the pay-full option can return to it.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.binding.InstallmentOptionsBinding
import app.device.LoginPreferences
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setMarginsNullable
import app.text2.setTextDynamicDimen
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.InstallmentsSpec
import com.dorrenia.wish.api.model.PartnerPayInFourType

class InstallmentsSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseBillingView(context, attrs, defStyleAttr) {

    /**
     * Starts as "PaymentModeCC" and is replaced in submit whenever the effective mode is not
     * "PaymentModePartnerPayInFour".
     */
    private var previousPaymentMode: String = "PaymentModeCC"

    private fun onPayFullClicked(
        fragment: CartFragment,
        view: View
    ) {
        val selectedPaymentMode = cartContext.selectedPaymentMode
        // Goes back to the remembered mode only when the current selection is pay-in-four and the
        // remembered mode is usable. Any other case opens the alternative payment sheet
        // instead.
        if (selectedPaymentMode == "PaymentModePartnerPayInFour" &&
            cartContext.canUsePaymentMode(false, previousPaymentMode)
        ) {
            cartContext.setPaymentMode(previousPaymentMode)
        } else {
            val altPaymentSection = AltPaymentSection(context)
            altPaymentSection.populate(fragment)
            altPaymentSection.show()
        }
    }

    /**
     * Does nothing while the cart carries a multiple-BNPL-unavailable message. With both a stored
     * provider and a selected mode, it switches straight to pay-in-four. Otherwise it opens
     * PayInFourSection.
     */
    private fun onPartnerPayInFourClicked(
        fragment: CartFragment,
        view: View
    ) {
        val payInFourType = PartnerPayInFourType.get()
        val selectedPaymentMode = cartContext.selectedPaymentMode

        if (cartContext.cart?.multipleBnplUnavailableMessage != null) {
            return
        }

        // Each flag is true when that provider's session spec is null, and also when the cart or
        // spec is missing.
        val shouldSelectKlarna = cartContext.cart?.installmentsSpec?.klarnaSpec?.klarnaSessionSpec == null
        val shouldSelectAfterpay = cartContext.cart?.installmentsSpec?.afterpaySpec?.afterpaySessionSpec == null

        if (payInFourType != null && selectedPaymentMode != null) {
            // The previous mode is recorded before the switch, so it captures the mode being left.
            cartContext.setPreviousPaymentMode(cartContext.effectivePaymentMode)
            cartContext.setPaymentMode("PaymentModePartnerPayInFour")
        } else {
            if (selectedPaymentMode == null) {
                // This runs only when no mode is selected. No Klarna session stores Afterpay's
                // type. A Klarna session with no Afterpay session stores Klarna. With both
                // sessions present, the provider preference is cleared.
                if (shouldSelectKlarna) {
                    cartContext.cart?.installmentsSpec?.afterpaySpec?.paymentType?.set()
                } else if (shouldSelectAfterpay) {
                    PartnerPayInFourType.Klarna.set()
                } else {
                    // Both providers have a session, so no provider is preferred
                    LoginPreferences.setString("PreferencePartnerPayInFourType", null)
                }
            }
            val payInFourSection = PayInFourSection(context)
            payInFourSection.populate(fragment)
            payInFourSection.show()
        }
    }

    private fun onKlarnaClicked(
        view: View
    ) {
        // Records the mode being left, fixes the provider to Klarna, then switches to pay-in-four.
        cartContext.setPreviousPaymentMode(cartContext.effectivePaymentMode)
        PartnerPayInFourType.Klarna.set()
        cartContext.setPaymentMode("PaymentModePartnerPayInFour")
    }

    private fun onAfterpayClicked(
        view: View
    ) {
        cartContext.setPreviousPaymentMode(cartContext.effectivePaymentMode)
        // Stores whichever type the Afterpay spec names. If that type is null, nothing is set and
        // the stored provider stays as it was.
        cartContext.cart?.installmentsSpec?.afterpaySpec?.paymentType?.set()
        cartContext.setPaymentMode("PaymentModePartnerPayInFour")
    }

    /**
     * Both detail panes are collapsed. The margin passed as klarnaBottomMargin or
     * afterpayBottomMargin stays 0 unless that provider is the one to select; the other margins
     * are fixed dimensions.
     */
    private fun bindInstallmentOptions(
        installmentsSpec: InstallmentsSpec,
        shouldSelectKlarna: Boolean,
        shouldSelectAfterpay: Boolean,
    ) {
        binding.bnplOption.setup(installmentsSpec, cartFragment)

        binding.klarnaStructure.hideDetails()
        binding.afterpayStructure.hideDetails()

        var klarnaBottomMargin: Int? = 0
        var afterpayBottomMargin: Int? = 0

        if (shouldSelectKlarna) {
            klarnaBottomMargin = getDimensionPixelSize(R.dimen.sixteen_padding)
        }

        if (shouldSelectAfterpay) {
            afterpayBottomMargin = getDimensionPixelSize(R.dimen.twenty_nine_padding)
        }

        binding.klarnaStructure.setMarginsNullable(
            getDimensionPixelSize(R.dimen.twenty_four_padding),
            klarnaBottomMargin,
            0,
            0,
        )

        binding.afterpayStructure.setMarginsNullable(
            getDimensionPixelSize(R.dimen.thirty_seven_padding),
            afterpayBottomMargin,
            0,
            0,
        )
    }

    override fun submit() {
        // Without an installments spec, nothing is redrawn and the nested InstallmentView is not
        // set up.
        val installmentsSpec = cartContext.cart?.installmentsSpec ?: return
        binding.messageText.text = installmentsSpec.sectionTitle

        if (installmentsSpec.hasMultipleOptions) {
            // With several options the pay-full row gets the larger top padding and shows its
            // radio button and divider; a single option gets the smaller padding and neither.
            binding.paymentOption.setTextDynamicDimen(
                paddingTop = getDimensionPixelSize(R.dimen.fifteen_padding),
            )
        } else {
            binding.paymentOption.setTextDynamicDimen(
                paddingTop = getDimensionPixelSize(R.dimen.nine_padding),
            )
        }

        binding.paymentOption.setup(
            installmentsSpec.payFullSpec,
            cartFragment,
            showRadioButton = installmentsSpec.hasMultipleOptions,
            showDivider = installmentsSpec.hasMultipleOptions
        )

        // A provider whose spec is absent is hidden rather than set up.
        installmentsSpec.klarnaSpec?.let {
            binding.klarnaStructure.setup(it, cartFragment)
        } ?: binding.klarnaStructure.setGone()

        installmentsSpec.afterpaySpec?.let {
            binding.afterpayStructure.setup(it, cartFragment)
        } ?: binding.afterpayStructure.setGone()

        val cart = cartContext.cart

        val multipleBnplOffersUnavailable = cart?.multipleBnplUnavailableMessage != null

        val paymentMode = cartContext.effectivePaymentMode
        val paymentModeIsBnpl = paymentMode == "PaymentModePartnerPayInFour"

        // Only non-pay-in-four modes are remembered, so onPayFullClicked never restores
        // pay-in-four itself.
        if (!paymentModeIsBnpl) {
            previousPaymentMode = paymentMode
        }

        // The pay-full row is selected exactly when the mode is not pay-in-four. Each provider
        // present is marked to match pay-in-four.
        binding.paymentOption.setSelectedState(!paymentModeIsBnpl)
        if (installmentsSpec.klarnaSpec != null) {
            binding.klarnaStructure.selectOption(paymentModeIsBnpl)
        }
        if (installmentsSpec.afterpaySpec != null) {
            binding.afterpayStructure.selectOption(paymentModeIsBnpl)
        }

        // Hidden by default; shown only with multiple BNPL options or the unavailable message.
        binding.bnplOption.setGone()

        if (installmentsSpec.hasMultipleBnplOptions || multipleBnplOffersUnavailable) {
            binding.bnplOption.setVisible()

            var payInFourType = PartnerPayInFourType.get()

            // Fall back to the other provider when the chosen one has no session
            if (paymentModeIsBnpl) {
                // Stored Klarna without a Klarna session switches to Afterpay's type, which may be
                // null. Stored Afterpay or Clearpay without an Afterpay session switches to
                // Klarna. With nothing stored, Klarna is used if it has a session and Afterpay's
                // type otherwise. The result is persisted with set.
                if (payInFourType == PartnerPayInFourType.Klarna &&
                    installmentsSpec.klarnaSpec?.klarnaSessionSpec == null
                ) {
                    payInFourType = installmentsSpec.afterpaySpec?.paymentType

                    payInFourType?.set()
                } else if (payInFourType == PartnerPayInFourType.Afterpay ||
                    payInFourType == PartnerPayInFourType.Clearpay
                ) {
                    if (installmentsSpec.afterpaySpec?.afterpaySessionSpec == null) {
                        payInFourType = PartnerPayInFourType.Klarna

                        payInFourType.set()
                    }
                } else if (payInFourType == null) {
                    if (installmentsSpec.klarnaSpec?.klarnaSessionSpec == null) {
                        payInFourType = installmentsSpec.afterpaySpec?.paymentType

                        payInFourType?.set()
                    } else {
                        payInFourType = PartnerPayInFourType.Klarna

                        payInFourType.set()
                    }
                }
            }

            // Neither flag can be true unless the mode is pay-in-four. For example, mode
            // pay-in-four with Clearpay resolved gives Afterpay true and Klarna false.
            val shouldSelectKlarna = paymentModeIsBnpl && payInFourType == PartnerPayInFourType.Klarna
            val shouldSelectAfterpay = paymentModeIsBnpl &&
                (payInFourType == PartnerPayInFourType.Afterpay ||
                    payInFourType == PartnerPayInFourType.Clearpay)

            bindInstallmentOptions(
                installmentsSpec = installmentsSpec,
                shouldSelectKlarna = shouldSelectKlarna,
                shouldSelectAfterpay = shouldSelectAfterpay,
            )

            binding.bnplOption.setSelectedState(paymentModeIsBnpl)
            // Both provider rows are hidden after binding. selectOption below still updates their
            // selected state.
            setGoneAll(binding.klarnaStructure, binding.afterpayStructure)

            // A provider selection is applied only when one was resolved and offers are not marked
            // unavailable.
            if (payInFourType != null && !multipleBnplOffersUnavailable) {
                binding.klarnaStructure.selectOption(shouldSelectKlarna)
                binding.afterpayStructure.selectOption(shouldSelectAfterpay)
            }
        }

        binding.installmentView.setup(
            cartContext = cartContext,
        )
    }

    override fun setup(cartFragment: CartFragment) {
        super.setup(cartFragment)

        // Both the pay-full and pay-in-four rows capture the fragment given here, and their sheets
        // are populated from it.
        binding.paymentOption.setOnClickListener { view ->
            onPayFullClicked(cartFragment, view)
        }
        binding.bnplOption.setOnClickListener { view ->
            onPartnerPayInFourClicked(cartFragment, view)
        }

        // The section shows the picked option (Klarna's or Afterpay's) again, which selects it to take the order.
        binding.klarnaStructure.setOnClickListener {
            onKlarnaClicked(it)
            submit()
        }

        binding.afterpayStructure.setOnClickListener {
            onAfterpayClicked(it)
            submit()
        }
    }

    /**
     * Inflated into this view at construction; only methods called after construction read it.
     */
    private val binding = InstallmentOptionsBinding.inflate(getLayoutInflater(), this)
}
