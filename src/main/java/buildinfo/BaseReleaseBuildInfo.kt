package buildinfo

/**
 * Base of app.version.ReleaseBuildInfo; it adds nothing of its own.
 */
open class BaseReleaseBuildInfo
