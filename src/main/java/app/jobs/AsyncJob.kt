/*
 * Runs a job through the shared JobManager and returns its Result.
 */
package app.jobs

suspend fun <T> asyncJob(options: Job<T>): Result<T> {
    return JobManager.getInstance().runJob(options)
}
