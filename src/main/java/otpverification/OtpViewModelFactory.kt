/*
 * Builds OtpVerificationViewModel instances from a page spec and phone number for
 * ViewModelProvider.
 */
package otpverification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec

class OtpViewModelFactory(
    private val pageSpec: OtpPageSpec,
    private val phoneNumber: String?
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and returns the new ViewModel, with default handler and registry, cast to
     * T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return OtpVerificationViewModel(pageSpec, phoneNumber) as T
    }
}
