/*
 * Computes the next product details state from the current state and a single event, and keeps no
 * state of its own. reduce sends each event to a private helper, and every helper returns a copy
 * rather than changing anything in place. A load usually runs as LoadStarted and then
 * ModuleLoadComplete, but the reducer enforces no order among events.
 */
package productdetails

class ProductDetailsReducer{
    /**
     * If no action bar module has been loaded, the safe call keeps it null and the loading flag is
     * dropped rather than stored.
     */
    private fun showActionBarLoading(currentState: ProductDetailsOverviewViewState): ProductDetailsOverviewViewState {
        return currentState.copy(
            actionBarModule = currentState.actionBarModule?.copy(isLoading = true)
        )
    }

    /**
     * Keeps only productId. For example, a state with three modules and isError = true becomes an
     * empty module list with isError = false.
     */
    private fun reset(currentState: ProductDetailsOverviewViewState): ProductDetailsOverviewViewState {
        return ProductDetailsOverviewViewState(productId = currentState.productId)
    }

    private fun applyModuleLoadComplete(
        currentState: ProductDetailsOverviewViewState,
        partialState: ProductDetailsPartialState.ModuleLoadComplete
    ): ProductDetailsOverviewViewState {
        // Loading ends first, so isLoading is false after both the error branch and the success
        // branch.
        var newState = stopLoading(currentState)
        // A successful load with data clears isError; a success with no data leaves it as it was.
        if (partialState.dataState.isError) {
            // On error every previously loaded field is kept, and only the flag is raised.
            newState = newState.copy(isError = true)
        } else {
            partialState.dataState.data?.let { response ->
                // New modules are appended to the ones already loaded
                val newModules = currentState.modules.toMutableList()
                // Duplicates are not filtered: current [A, B] plus response [B, C] gives [A, B, B,
                // C].
                newModules.addAll(response.modules)
                // These four fields fall back to their current values when the response gives
                // null, so a response that omits them keeps the earlier data.
                val actionBarModule = response.actionBarModule ?: currentState.actionBarModule
                val addToCartBarModule = response.addToCartBarModule ?: currentState.addToCartBarModule
                val variations = response.safeVariations ?: currentState.variations
                val product = response.product ?: currentState.product
                // productId, welveLiaSpecResponse and isSoldOut are always replaced by the
                // response values, with no fallback.
                newState = newState.copy(
                    productId = response.id,
                    modules = newModules,
                    actionBarModule = actionBarModule,
                    addToCartBarModule = addToCartBarModule,
                    variations = variations,
                    welveLiaSpecResponse = response.welveLiaSpec,
                    product = product,
                    isSoldOut = response.isSoldOut,
                    isError = false
                )
            }
        }
        return newState
    }

    private fun stopLoading(currentState: ProductDetailsOverviewViewState): ProductDetailsOverviewViewState {
        return currentState.copy(isLoading = false)
    }

    private fun startLoading(currentState: ProductDetailsOverviewViewState): ProductDetailsOverviewViewState {
        return currentState.copy(isLoading = true)
    }

    private fun hideActionBarLoading(currentState: ProductDetailsOverviewViewState): ProductDetailsOverviewViewState {
        return currentState.copy(
            actionBarModule = currentState.actionBarModule?.copy(isLoading = false)
        )
    }

    /**
     * Changes only the id and accepts null; modules and product data loaded earlier stay until
     * Reset.
     */
    private fun applyProductId(
        currentState: ProductDetailsOverviewViewState,
        partialState: ProductDetailsPartialState.SetId
    ): ProductDetailsOverviewViewState {
        return currentState.copy(productId = partialState.productId)
    }

    fun reduce(
        currentState: ProductDetailsOverviewViewState,
        partialState: ProductDetailsPartialState
    ): ProductDetailsOverviewViewState {
        // Adding a new subtype stops compilation until it is handled here. Wished and Unwished
        // only set userWished on the action bar module, and they do nothing while that module is
        // null.
        return when (partialState) {
            is ProductDetailsPartialState.LoadStarted -> startLoading(currentState)
            is ProductDetailsPartialState.ModuleLoadComplete -> applyModuleLoadComplete(currentState, partialState)
            is ProductDetailsPartialState.ShowActionBarLoading -> showActionBarLoading(currentState)
            is ProductDetailsPartialState.HideActionBarLoading -> hideActionBarLoading(currentState)
            is ProductDetailsPartialState.SetId -> applyProductId(currentState, partialState)
            is ProductDetailsPartialState.Reset -> reset(currentState)
            is ProductDetailsPartialState.Wished -> currentState.copy(actionBarModule = currentState.actionBarModule?.copy(userWished = true))
            is ProductDetailsPartialState.Unwished -> currentState.copy(actionBarModule = currentState.actionBarModule?.copy(userWished = false))
        }
    }
}
