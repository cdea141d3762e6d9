/*
 * Describes a unit of suspendable work for JobManager: a tag, the Executable to run, the
 * CoroutineScope to run it in, a retry count, the errors eligible for retry and named dependency
 * requirements. Jobs are made through the nested Builder. Its build step fills in a missing tag
 * and requires an executable. When JobManager validation is on, it also checks each dependency
 * against the manager's registered dependencies. describe exposes every field except the scope.
 */
package app.jobs

import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import kotlin.reflect.KClass

/**
 * The private constructor makes Builder.build the only way to create a Job, so its checks apply to
 * every instance.
 */
class Job<T> private constructor(
    val tag: String,
    val executable: Executable<T>,
    val coroutineScope: CoroutineScope,
    internal val retryCount: Int,
    internal val retryErrors: Set<KClass<out Throwable>>,
    internal val dependenciesRequirements: Map<String, DependencyRequirement>
) : Describable {
    override fun describe(): Map<String, Any> {
        return mapOf(
            "tag" to tag,
            "executable" to executable,
            "retryCount" to retryCount,
            "retryErrors" to retryErrors,
            "dependenciesRequirements" to dependenciesRequirements
        )
    }

    class Builder<T> {
        private var tag: String? = null
        private var executable: Executable<T>? = null
        private var retryCount: Int = 0
        private val retryErrors: MutableSet<KClass<out Throwable>> = mutableSetOf()
        private val dependenciesRequirements: MutableMap<String, DependencyRequirement> = mutableMapOf()

        /**
         * Requirements are keyed by identifier, so adding a second requirement with the same
         * identifier replaces the first one and its options.
         */
        fun addDependency(dependencyRequirement: DependencyRequirement) {
            dependenciesRequirements[dependencyRequirement.identifier] = dependencyRequirement
        }

        fun build(
            coroutineScope: CoroutineScope,
        ): Job<T> {
            // A null or empty tag is replaced by a random UUID string and stored back, so a later
            // build on the same builder reuses that tag.
            if (tag.isNullOrEmpty()) {
                tag = UUID.randomUUID().toString()
            }
            val safeTag = tag!!

            // This check comes after the tag is settled so the error can name the job, even one
            // that was never tagged.
            val executable = this.executable ?: throw JobError.MissingExecutable(jobTag = safeTag)

            val isValidationEnabled = JobManager.getInstance().isValidationEnabled()
            // With validation on, every required identifier must already be a key in JobManager's
            // dependencies. The first unknown one throws UndefinedDependency and no Job is
            // returned.
            if (isValidationEnabled) {
                // Validate dependencies
                dependenciesRequirements.forEach { depRequirement ->
                    if (!JobManager.getInstance().dependencies().containsKey(depRequirement.key)) {
                        throw JobError.UndefinedDependency(identifier = depRequirement.key, jobTag = safeTag)
                    }
                }

                return Job(
                    tag = safeTag,
                    executable = executable,
                    coroutineScope = coroutineScope,
                    retryCount = retryCount,
                    retryErrors = retryErrors,
                    dependenciesRequirements = dependenciesRequirements
                )
            } else {
                // With validation off, retry errors and dependency requirements are dropped, so
                // the Job carries empty collections whatever the builder held.
                return Job(
                    tag = safeTag,
                    executable = executable,
                    coroutineScope = coroutineScope,
                    retryCount = retryCount,
                    retryErrors = emptySet(),
                    dependenciesRequirements = emptyMap()
                )
            }
        }

        /**
         * Wraps a plain block in an Executable. Calling this or withSuspendExecutable again
         * replaces the earlier executable.
         */
        fun withExecutable(block: () -> T): Builder<T> {
            executable = object : Executable<T> {
                override suspend fun execute(): T {
                    return block()
                }
            }
            return this
        }

        fun withRetryCount(retryCount: Int): Builder<T> {
            this.retryCount = retryCount
            return this
        }

        fun withSuspendExecutable(block: suspend () -> T): Builder<T> {
            executable = object : Executable<T> {
                override suspend fun execute(): T {
                    return block()
                }
            }
            return this
        }

        fun withTag(tag: String): Builder<T> {
            this.tag = tag
            return this
        }

        companion object
    }

    /**
     * options defaults to an empty map; only identifier is used as the builder's key.
     */
    data class DependencyRequirement(
        val identifier: String,
        val options: Map<String, Any?> = mapOf()
    )
}
