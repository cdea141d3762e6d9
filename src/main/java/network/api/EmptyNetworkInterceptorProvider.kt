package network.api

import okhttp3.Interceptor

/**
 * EmptyNetworkInterceptorProvider provides empty Network Interceptors.
 */
internal class EmptyNetworkInterceptorProvider() : NetworkInterceptorProvider {

    /**
     * Method to provide custom network interceptors.
     * @return An empty list.
     */
    override fun getNetworkInterceptors(): List<Interceptor> {
        // Supplies no custom interceptors; the returned list is empty and read-only.
        return emptyList()
    }
}
