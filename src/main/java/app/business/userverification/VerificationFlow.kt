/*
 * Lists the verification flows with stable integer values and sorts them into groups. Each
 * constant belongs to exactly one of the passwordless, existing-user, forgot-password and new-user
 * groups.
 */
package app.business.userverification

import app.address.ValuedEnum

enum class VerificationFlow(override val value: Int,
) : ValuedEnum.ValueEnum {
    EXISTING_USER_EMAIL_VERIFICATION(1),
    NEW_USER_EMAIL_VERIFICATION(2),
    EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL(3),
    EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL(4),
    EXISTING_USER_PHONE_VERIFICATION(5),
    NEW_USER_PHONE_VERIFICATION(6),
    NEW_USER_CHANGE_PHONE_NUMBER(7),
    NEW_USER_CHANGE_EMAIL(8),
    FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION(9),
    FORGOT_PASSWORD_EMAIL_VERIFICATION(10),
    /**
     * Values skip 11, so value and ordinal differ from here on: PASSWORDLESS_SIGN_IN has ordinal
     * 10 and value 12.
     */
    PASSWORDLESS_SIGN_IN(12),
    PASSWORDLESS_SIGN_UP(13)

    ;

    val isPasswordless: Boolean
        get() = listOf(
            PASSWORDLESS_SIGN_IN,
            PASSWORDLESS_SIGN_UP,
        ).contains(this)

    val isExistingUser: Boolean
        get() = listOf(
            EXISTING_USER_EMAIL_VERIFICATION,
            EXISTING_USER_PHONE_VERIFICATION,
            EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL,
            EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL
        ).contains(this)

    val isForgotPassword: Boolean
        get() = listOf(
            FORGOT_PASSWORD_EMAIL_VERIFICATION,
            FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION
        ).contains(this)

    val isNewUser: Boolean
        get() = listOf(
            NEW_USER_EMAIL_VERIFICATION,
            NEW_USER_PHONE_VERIFICATION,
            NEW_USER_CHANGE_PHONE_NUMBER,
            NEW_USER_CHANGE_EMAIL,
        ).contains(this)

    /**
     * Because the four groups cover every constant once, this is true exactly for the
     * existing-user and new-user flows. For example, PASSWORDLESS_SIGN_IN gives false and
     * NEW_USER_CHANGE_EMAIL gives true.
     */
    val isAccountVerification: Boolean
        get() = !isForgotPassword && !isPasswordless

}
