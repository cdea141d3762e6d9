/*
 * Names each step of the verification screens and gives each one a fixed integer value through the
 * ValuedEnum.ValueEnum interface.
 */
package app.phoneverification

import app.address.ValuedEnum

/**
 * The values run from 0 to 17 with no gaps, though the parcel stores a step by its name rather
 * than by this value.
 */
enum class VerificationStep(override val value: Int) : ValuedEnum.ValueEnum {
    EMAIL_VERIFICATION(0),
    EMAIL_REQUESTED(1),
    PHONE_VERIFICATION(2),
    PHONE_INPUT(3),
    ONE_TIME_CODE(4),
    CHANGE_EMAIL_VERIFY_OLD_EMAIL(5),
    CHANGE_EMAIL_VERIFY_NEW_EMAIL(6),
    COMPLETE(7),
    NEED_HELP(8),
    LOG_OUT(9),
    UPDATE_PHONE(10),
    NEW_USER_UPDATE_EMAIL(11),
    FORGOT_PASSWORD_DETAILS(12),
    REQUEST_NEW_PASSWORD(13),
    SIGN_IN(14),
    SIGN_UP(15),
    RELOGIN(16),
    PASSWORD(17),
    ;
}
