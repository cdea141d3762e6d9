package address

/**
 * What an address save carries beside the address: how many verification rounds it has been
 * through, the user's answer to the verification dialog (an AddressVerificationInfo.ResponseAction
 * value, or null) and the id of the address being edited. addressFormState is the form's fields as
 * the user left them (JSON), when the save comes from the shipping form.
 */
class AddressUpdateRequest(
    var verificationCount: Int,
    val responseAction: Int?,
    val addressId: String?,
) {
    var addressFormState: String? = null
}
