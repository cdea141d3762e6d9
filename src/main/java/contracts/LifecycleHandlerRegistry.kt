package contracts

/**
 * Takes handlers to run when the host screen resumes or is destroyed.
 */
interface LifecycleHandlerRegistry {
    fun addResumeHandler(resumeHandler: ResumeHandler)

    fun addDestroyHandler(destroyHandler: DestroyHandler)

    fun removeResumeHandler(resumeHandler: ResumeHandler)
}
