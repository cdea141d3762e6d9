/*
 * Process-wide LiveData holder for the latest product buy bar info, wrapped with a key. It uses
 * postValue, so setting and clearing can be called from any thread, and observers receive null
 * after clear().
 */
package app.lifecycle

import androidx.lifecycle.MutableLiveData
import com.dorrenia.wish.api.model.ModelWrapper
import com.dorrenia.wish.api.model.ProductBuyBarInfo

object ProductBuyBarInfoHolder {

    val buyBarInfoLiveData: MutableLiveData<ModelWrapper<ProductBuyBarInfo>> = MutableLiveData()

    fun clear() {
        buyBarInfoLiveData.postValue(null)
    }

    fun setBuyBarInfo(key: String, productBuyBarInfo: ProductBuyBarInfo) {
        val wrapperFor = ModelWrapper(productBuyBarInfo, key)
        buyBarInfoLiveData.postValue(wrapperFor)
    }
}
