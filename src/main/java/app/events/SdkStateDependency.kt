package app.events

import app.common.StateMachine
import app.jobs.Dependency
import kotlinx.coroutines.flow.first

class SdkStateDependency(sdkStateListener: SdkStateListener) : Dependency {
    private val stateListener: StateMachine = sdkStateListener

    override fun getKey(): String {
        return "sdk_state_dependency"
    }

    override suspend fun isSatisfied(
        data: Map<String, Any>
    ): Boolean {
        // Suspends until the state emits true. Never returns false, and data is ignored.
        stateListener.state().changes().first { it }
        return true
    }
}
