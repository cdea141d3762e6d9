package app.brands

import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api_models.common.Result

/**
 * Describes one change to the brands state, either a new load result or new filter text.
 */
sealed class BrandsPartialState {

    class LoadResultChange(val loadResult: Result<List<WishBrand>>) : BrandsPartialState()

    class FilterChange(val filter: CharSequence) : BrandsPartialState()
}
