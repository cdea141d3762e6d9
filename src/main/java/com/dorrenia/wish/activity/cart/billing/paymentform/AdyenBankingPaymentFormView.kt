/*
 * A payment form for the ADYEN_BANKING mode that shows a Molpay or a Dotpay issuer picker and
 * keeps the picked issuer for checkout. The payment methods response arrives through
 * onPaymentMethodsLoaded, which builds an issuer id-to-name map and wires the matching Adyen
 * component to its spinner. Each update from that component sets paymentMethod and issuerName.
 * Tapping the action button runs checkout, which needs both values: it stores them in
 * LoginPreferences, sets the cart's payment mode, and then either attaches the checkout action or
 * moves to the next step, depending on shouldCheckout.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform

import I3.n_2

import app.device.LoginPreferences

import app.binding.PaymentSpinnerBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer

import com.adyen.checkout.base.model.payments.request.DotpayPaymentMethod
import com.adyen.checkout.base.model.payments.request.MolpayPaymentMethod
import com.adyen.checkout.dotpay.DotpayComponent
import com.adyen.checkout.molpay.MolpayComponent
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.service.standalone.PaymentMethodsService.PaymentMethodsListener
import com.dorrenia.wish.ui.activities.common.BaseActivity

import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.setVisible

import session.UserSession

import java.util.Locale

class AdyenBankingPaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PaymentFormView(context, attrs, defStyleAttr), PaymentMethodsListener {
    /**
     * Stays null until setCartFragment is called. While it is null, ensureCartAttached registers
     * nothing, bindPaymentComponent wires no component, and checkout stops after saving the
     * preferences.
     */
    private var cartFragment: CartFragment? = null
    private val binding =
        PaymentSpinnerBinding.inflate(LayoutInflater.from(getContext()), this, true)

    fun setCartFragment(fragment: CartFragment) {
        cartFragment = fragment
    }

    override fun getPaymentModeName(): String {
        return "ADYEN_BANKING"
    }

    override fun onPaymentMethodsLoaded(
        response: G3.d_2,
        environment: L3.d_2
    ) {
        bindPaymentComponent(response, environment)
    }

    /**
     * Stays null until a component reports a successful result whose id is in the issuer map.
     * While it is null, checkout stores nothing and only shows loading.
     */
    private var issuerName: String? = null

    override fun setupView() {
        // The label is read from shouldCheckout when setupView runs, so setting shouldCheckout
        // afterwards does not change the label.
        binding.actionButton.setText(
            getStringRes(if (shouldCheckout) R.string.continue_to_payment else R.string.next)
        )
        binding.actionButton.setOnClickListener(::onCheckoutClick)

        val paddingLarge = getDimensionPixelSize(R.dimen.spacing_page_margin)
        setPadding(paddingLarge, paddingLarge, paddingLarge, paddingLarge)
    }

    /**
     * Makes registration happen only once. It stays false when cartFragment is null, so a later
     * call made after setCartFragment still registers the view.
     */
    var loaded = false
    override fun ensureCartAttached() {
        if (!loaded) {
            cartFragment?.let { cartFragment ->
                cartFragment.runWithServiceFragment(::registerView)
                loaded = true
            }
        }
    }

    /**
     * When true, checkout attaches the cart's checkout action. When false, checkout hides loading
     * and goes to the next step instead.
     */
    var shouldCheckout = false

    fun checkout() {
        uiConnector?.showLoading()

        paymentMethod?.let { paymentMethod ->
            issuerName?.let { issuerName ->
                val paymentMethodJson = n_2.b.serialize(paymentMethod)
                paymentMethodJson.put("name", issuerName)
                LoginPreferences.putString(
                    "AdyenBankingCountryCode", UserSession.getInstance().countryCode()
                )
                LoginPreferences.putJson("AdyenBankingIssuer", paymentMethodJson)
                cartFragment?.let { cartFragment ->
                    cartFragment.cartContext?.setPaymentMode("PaymentModeAdyenBanking")
                    if (shouldCheckout) {
                        cartFragment.runWithServiceFragment(::attachToCartService)
                    } else {
                        uiConnector?.hideLoading()
                        uiConnector?.goToNextStep()
                    }
                }
            }
        }
    }

    /**
     * Holds the last non-null method reported by a successful component result, whether or not it
     * is a Molpay or Dotpay type.
     */
    private var paymentMethod: n_2? = null

    /**
     * Only one of these two is assigned in each bind, chosen by the response, and only when
     * cartFragment is set.
     */
    private lateinit var molpayComponent: MolpayComponent
    private lateinit var dotpayComponent: DotpayComponent

    fun bindPaymentComponent(
        result: G3.d_2,
        environment: L3.d_2
    ) {
        // Holds, for every element of result.c() and every element of its d(), an entry from id to
        // a() when both are non-null. A repeated id keeps the last name. For example, items
        // ("10","A") and ("11",null) give {"10":"A"}.
        val issuerNames = HashMap<String, String>()
        val groups = result.c()
        if (groups != null) {
            for (group in groups) {
                val items = group.d()
                if (items != null) {
                    for (item in items) {
                        val issuerId = item.id
                        val issuerName = item.a()
                        if (issuerId != null && issuerName != null) {
                            issuerNames[issuerId] = issuerName
                        }
                    }
                }
            }
        }
        // The observer captures this map, so issuer lookups use the names from this response only.
        val observer = Observer<D3.e_2> {
            onPaymentMethodLoaded(issuerNames, it)
        };
        cartFragment?.let { fragment ->
            when {
                // The Molpay check runs first and matches any h() value that contains "molpay",
                // while Dotpay needs an exact "dotpay". If neither matches, no spinner is made
                // visible.
                result.h()?.contains("molpay") == true -> {
                    val molpayConfiguration = com.adyen.checkout.molpay.MolpayConfiguration.Builder(
                        Locale.getDefault(), environment
                    ).build()
                    molpayComponent =
                        MolpayComponent.PROVIDER.a(fragment, result, molpayConfiguration)
                    binding.molpaySpinner.c(molpayComponent, fragment)
                    setVisible(binding.molpaySpinner)
                    molpayComponent.observe(fragment, observer)
                }
                result.h()?.equals("dotpay") == true -> {
                    val dotpayConfiguration = com.adyen.checkout.dotpay.DotpayConfiguration.Builder(
                        Locale.getDefault(), environment
                    ).build()
                    dotpayComponent =
                        DotpayComponent.PROVIDER.a(fragment, result, dotpayConfiguration)
                    binding.dotpaySpinner.c(dotpayComponent, fragment)
                    setVisible(binding.dotpaySpinner)
                    dotpayComponent.observe(fragment, observer)
                }
            }
        }
        // Runs on every path, including no match and a null cartFragment.
        uiConnector?.hideLoading()
    }

    private fun attachToCartService(activity: BaseActivity, fragment: CartServiceFragment) {
        // Reached only from checkout when shouldCheckout is true.
        fragment.cartContext?.checkoutAction?.attach(fragment)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCheckoutClick(view: View) {
        checkout()
    }

    private fun onPaymentMethodLoaded(
        issuerNames: HashMap<String, String>,
        result: D3.e_2
    ) {
        // Results where b() is false are ignored. An id missing from the map sets issuerName to
        // null, which blocks checkout. Method types other than Molpay and Dotpay replace
        // paymentMethod but leave the previous issuerName in place.
        if (result.b()) {
            val paymentMethod = result.a().e()
            if (paymentMethod != null) {
                this.paymentMethod = paymentMethod
                when (paymentMethod) {
                    is MolpayPaymentMethod -> {
                        issuerName = issuerNames[paymentMethod.d()]
                    }
                    is DotpayPaymentMethod -> {
                        issuerName = issuerNames[paymentMethod.d()]
                    }
                }
            }
        }
    }

    private fun registerView(activity: CartActivity, fragment: CartServiceFragment) {
        // Adds this view to the service fragment's payment views. It is run once through
        // ensureCartAttached.
        fragment.addPaymentView(this)
    }
}
