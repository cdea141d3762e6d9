package app.rewards

import com.dorrenia.wish.api_models.incentives.common.ToastSpec

/** Shows the toast a successful redemption returns. */
data class ShowToast(
    val toastSpec: ToastSpec,
) : RewardEffect()
