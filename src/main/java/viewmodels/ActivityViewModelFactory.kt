package viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.image2.ImagePrefetcher
import app.orderconfirmed.OrderConfirmedRepository
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedViewModel

/**
 * Makes the order-confirmed screen's view model for the activity's fragment: a repository of its own
 * and the fragment's image prefetcher.
 */
class ActivityViewModelFactory(
    activity: FragmentActivity,
    private val imagePrefetcher: ImagePrefetcher,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.cast(OrderConfirmedViewModel(OrderConfirmedRepository(), imagePrefetcher))!!
}
