// Stand-in for Cash App's Pay Kit (not served by the registry): the client's states, under the names the app calls.
package app.cash.paykit.core

import app.cash.paykit.core.models.response.CustomerResponseData

sealed class CashAppPayState {
    /** Approved: the customer's grants. */
    class a_2(private val data: CustomerResponseData) : CashAppPayState() {
        fun a() = data
    }

    /** Authorizing. */
    object b_2 : CashAppPayState()

    /** Failed with an exception. */
    class c_2(private val exception: Exception) : CashAppPayState() {
        fun a() = exception
    }

    object d_2 : CashAppPayState()

    /** Declined. */
    object e_2 : CashAppPayState()

    /** Not started. */
    object f_2 : CashAppPayState()

    object g_3 : CashAppPayState()

    /** Ready to authorize. */
    class h_2 : CashAppPayState()

    object i_2 : CashAppPayState()

    object j_2 : CashAppPayState()

    object k_2 : CashAppPayState()
}
