package app.braintree

import payments.braintree.BrainTreeClientTokenApi
import retrofit2.Retrofit

// factory for creating the API client
object ApiClientFactory {

    /**
     * creates instance of braintree client token api
     *
     * @param retrofit Retrofit instance
     * @return implementation of BrainTreeClientTokenApi
     */
    fun createApiClient(retrofit: Retrofit): BrainTreeClientTokenApi {
        // Retrofit builds the implementation from the interface annotations, using the base URL
        // and converters of the given instance.
        return retrofit.create(BrainTreeClientTokenApi::class.java)
    }
}
