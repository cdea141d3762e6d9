/*
 * Immutable snapshot of the reset-password screen; new copies are published by
 * ResetPasswordViewModel, starting from empty image, no banner, not loading.
 */
package app.resetpassword

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState

data class ResetPasswordViewState(
    val spec: CommonPageSpec,
    val imageState: ImageState = ImageState.EMPTY,
    val successBannerSpec: IconedBannerSpec? = null,
    val isLoading: Boolean = false,
    val closeFlow: Boolean = false,
)
