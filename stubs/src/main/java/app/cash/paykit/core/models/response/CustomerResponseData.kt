// Stand-in for Cash App's Pay Kit (not served by the registry): an approved customer request's data. No request is
// ever approved here.
package app.cash.paykit.core.models.response

class CustomerResponseData(private val grants: List<Grant>?, private val customerProfile: CustomerProfile?) {
    fun g() = grants

    fun e() = customerProfile

    class Grant(private val id: String) {
        fun f() = id
    }

    class CustomerProfile(private val id: String) {
        fun b() = id
    }
}
