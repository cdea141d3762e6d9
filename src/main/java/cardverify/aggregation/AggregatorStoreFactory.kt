/*
 * Builds the aggregator store for completion-loop results, stamped with the current clock time.
 */
package cardverify.aggregation

import framework.AggregatorStore
import timer.Clock

internal object AggregatorStoreFactory : () -> AggregatorStore {
    override fun invoke() = AggregatorStore(
        filename = "cardverify_completion_loop_aggregator",
        now = Clock.now()
    )
}
