package app.cache

import app.net.LazyEndpoint

/**
 * Endpoint whose URL is asked from the supplier on every getUrl call.
 */
class SupplierEndpoint(private val supplier: () -> String) : LazyEndpoint() {
    override fun getUrl(): String = supplier()
}
