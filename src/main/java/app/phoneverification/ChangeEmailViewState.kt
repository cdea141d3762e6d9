/*
 * Immutable snapshot of the change-email screen: every field has a default, so a bare constructor
 * call gives an idle state with no specs or banners and an empty image.
 */
package app.phoneverification

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState

data class ChangeEmailViewState(
    val isLoading: Boolean = false,
    val bannerSpec: IconedBannerSpec? = null,
    val pageSpec: CommonPageSpec? = null,
    val imageState: ImageState = ImageState.EMPTY,
    val emailRequestedPageSpec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
    val emailChangedBannerSpec: IconedBannerSpec? = null,
)
