package network.api

import okhttp3.Interceptor

/**
 * Interface to allow apps to provide their own network interceptors.
 */
public interface NetworkInterceptorProvider {

    /**
     * Method to provide custom network interceptors.
     * @return List of network interceptors.
     */
    fun getNetworkInterceptors(): List<Interceptor>
}
