package contracts

/**
 * Called when the host screen resumes.
 */
fun interface ResumeHandler {
    fun resume()
}
