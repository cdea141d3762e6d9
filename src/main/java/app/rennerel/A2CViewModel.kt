/*
 * Fetches a product's variations through the repository and turns the result into view actions on
 * the stream inherited from BaseAddToCartViewModel. Each method first emits OpenReportIssue and
 * then launches a coroutine on viewModelScope. A response is used only when isError is false and
 * data is non-null. Otherwise its msg, or a thrown exception's message, becomes an ErrorDialog.
 */
package app.rennerel

import androidx.lifecycle.viewModelScope
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.ErrorDialog
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.LoadPdpVariations
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewAction.OpenReportIssue
import kotlinx.coroutines.launch

open class A2CViewModel(
    private val productVariationRepository: ProductVariationRepository
) : BaseAddToCartViewModel() {

    fun getVariations(productId: String) {
        viewState.setValue(OpenReportIssue)

        // viewModelScope runs on the main dispatcher, so the setValue calls inside the coroutine
        // stay on the main thread, and the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val response = productVariationRepository.fetchProductVariation(productId)
                if (!response.isError && response.data != null) {
                    viewState.setValue(LoadPdpVariations(response.data?.variations))
                } else {
                    viewState.setValue(ErrorDialog(response.msg))
                }
            } catch (e: Exception) {
                viewState.setValue(ErrorDialog(e.message))
            }
        }
    }

    /**
     * Does the same fetch as getVariations, but passes a usable response whole to
     * prepareSelectVariationDialog2. That method may return without emitting anything, and
     * shouldRefreshCart is only forwarded into the dialog action.
     */
    fun showSelectVariationDialog2(productId: String, shouldRefreshCart: Boolean = false) {
        viewState.setValue(OpenReportIssue)

        viewModelScope.launch {
            try {
                val response = productVariationRepository.fetchProductVariation(productId)
                if (!response.isError && response.data != null) {
                    prepareSelectVariationDialog2(productId, response, shouldRefreshCart)
                } else {
                    viewState.setValue(ErrorDialog(response.msg))
                }
            } catch (e: Exception) {
                viewState.setValue(ErrorDialog(e.message))
            }
        }
    }
}
