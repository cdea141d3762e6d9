package app.net

import app.cache.SupplierEndpoint
import java.util.concurrent.atomic.AtomicInteger

/**
 * Subclasses supply getUrl. Each instance keeps its own attempt counter, starting at zero.
 */
abstract class LazyEndpoint: Endpoint {
    
    private var attemptCounter = AtomicInteger(0)

    override fun getAttemptCounter(): AtomicInteger {
        return attemptCounter
    }

    companion object {
        // Creates an endpoint whose URL comes from the given supplier.
        @JvmStatic
        fun fromSupplier(supplier: () -> String): LazyEndpoint {
            return SupplierEndpoint(supplier)
        }
    }
}
