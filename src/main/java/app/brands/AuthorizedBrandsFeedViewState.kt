/*
 * Holds the brands screen state and derives each next state from the previous one plus one partial
 * change. It logs the state before and after every change to the crash reporter. Load results set
 * the loading, error and brand fields, while filter changes only narrow displayedBrands from
 * allBrands.
 */
package app.brands

import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api_models.common.Result
import crashreporting.CrashReporter

data class AuthorizedBrandsFeedViewState(
    val isLoading: Boolean = true,
    val isErrored: Boolean = false,
    val errorMessage: String? = null,
    val displayedBrands: List<WishBrand> = emptyList(),
    val searchAvailable: Boolean = false,
    val allBrands: List<WishBrand> = emptyList()
) {

    fun reduce(partialState: BrandsPartialState): AuthorizedBrandsFeedViewState {
        CrashReporter.logMessage("Original State: $this")
        val newState = when (partialState) {
            is BrandsPartialState.LoadResultChange -> {
                // A load result replaces displayedBrands with the whole list, so a filter set
                // earlier is not reapplied; search stays off when data is null or empty.
                val isLoading = partialState.loadResult.status == Result.Status.LOADING
                val isErrored = partialState.loadResult.status == Result.Status.ERROR
                val errorMessage = partialState.loadResult.message
                val brands = partialState.loadResult.data ?: emptyList()

                copy(
                    isLoading = isLoading,
                    isErrored = isErrored,
                    errorMessage = errorMessage,
                    displayedBrands = brands,
                    searchAvailable = !partialState.loadResult.data.isNullOrEmpty(),
                    allBrands = partialState.loadResult.data ?: emptyList()
                )
            }
            is BrandsPartialState.FilterChange -> {
                val filtered = if (partialState.filter.isNotEmpty()) {
                    // This is a case-insensitive substring match: filter "nik" keeps a brand named
                    // "Nike", and an empty filter restores allBrands.
                    allBrands.filter { it.name.contains(partialState.filter, true) }
                } else {
                    allBrands
                }
                copy(displayedBrands = filtered)
            }
        }
        CrashReporter.logMessage("New State: $newState")
        return newState
    }
}
