package dialog

/**
 * Told when an AddressVerificationResponse dialog is created.
 */
internal interface PartialState
