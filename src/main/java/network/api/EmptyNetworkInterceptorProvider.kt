package network.api

import Ts.w_2

/**
 * EmptyNetworkInterceptorProvider provides empty Network Interceptors.
 */
internal class EmptyNetworkInterceptorProvider() : NetworkInterceptorProvider {

    /**
     * Method to provide custom network interceptors.
     * @return An empty list.
     */
    override fun getNetworkInterceptors(): List<w_2> {
        // Supplies no custom interceptors; the returned list is empty and read-only.
        return emptyList()
    }
}
