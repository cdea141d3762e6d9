package offers.promo

import com.dorrenia.wish.api_models.incentives.common.ToastSpec

/** Shows the toast a successful apply or removal returns. */
data class ShowToast(
    val toastSpec: ToastSpec,
) : OffersEffect()
