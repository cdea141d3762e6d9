/*
 * Failures raised while defining jobs, each naming the job's tag and, where relevant, a dependency
 * identifier in its message.
 */
package app.jobs

/**
 * Extends Throwable directly and overrides message, so instances are thrown and caught like
 * exceptions.
 */
sealed class JobError(override val message: String) : Throwable() {
    data class UnsatisfiedDependency(
        val identifier: String,
        val jobTag: String?,
    ) : JobError("Dependency $identifier is unsatisfied at job $jobTag")

    data class MissingExecutable(
        val jobTag: String?,
    ) : JobError("Executable is missing at job $jobTag")

    data class UndefinedDependency(
        val identifier: String,
        val jobTag: String?,
    ) : JobError("Dependency $identifier is undefined at job $jobTag")
}
