/*
 * Immutable email-confirmation state that starts as loading and unsuccessful, with every spec,
 * user id and code null until set.
 */
package app.phoneverification

import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.EmailConfirmationPageSpec

data class EmailConfirmationViewState(
    val isLoading: Boolean = true,
    val isSuccessful: Boolean = false,
    val pageSpec: EmailConfirmationPageSpec? = null,
    val resetPasswordPageSpec: CommonPageSpec? = null,
    val userIdToVerify: String? = null,
    val verificationCode: String? = null,
)
