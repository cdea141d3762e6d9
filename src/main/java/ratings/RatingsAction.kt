/*
 * Sealed set of inputs that RatingsViewModel merges into one stream and folds into
 * RatingsViewState; each carries the data of one user event, paging step or service response.
 */
package ratings

import com.dorrenia.wish.activity.productdetails.RatingFilter
import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel
import com.dorrenia.wish.api_models.common.Result

internal sealed class RatingsAction {
    class FilterAction(val newFilterType: RatingFilter) : RatingsAction()
    object LoadPageAction : RatingsAction()
    class LocaleFilterAction(val stacked: Boolean) : RatingsAction()
    class ResultAction(val result: Result<GetRatingsServiceResponseModel>) : RatingsAction()
    object ReloadAction : RatingsAction()
    class SeenAmountAction(val newSeenAmount: Int) : RatingsAction()
}
