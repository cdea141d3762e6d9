/*
 * Carries one module refresh outcome: loading and error flags, an optional error message and the
 * response, all empty or false by default.
 */
package app.pdp.state

import com.dorrenia.wish.api_models.pdp.refresh.GarrofenPdpModuleResponse

data class GarrofenLiveDataEventState(
    val isError: Boolean = false,
    val errorMessage: String? = null,
    val pdpResponse: GarrofenPdpModuleResponse? = null,
    val isLoading: Boolean = false,
)
