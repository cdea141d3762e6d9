package app.lifecycle

import androidx.lifecycle.K_2
import com.dorrenia.wish.api.model.ModelWrapper
import com.dorrenia.wish.api.model.ModelWrapperFactory
import com.dorrenia.wish.api.model.ProductBuyBarInfo

object ProductBuyBarInfoHolder {

    val buyBarInfoLiveData: K_2<ModelWrapper<ProductBuyBarInfo>> = K_2()

    fun clear() {
        // Null is handed to the live data here, so observers of buyBarInfoLiveData have to accept
        // a null value.
        buyBarInfoLiveData.o(null)
    }

    fun setBuyBarInfo(key: String, productBuyBarInfo: ProductBuyBarInfo) {
        val wrapperFor = ModelWrapperFactory.getWrapperFor(productBuyBarInfo, key)
        buyBarInfoLiveData.o(wrapperFor)
    }
}
