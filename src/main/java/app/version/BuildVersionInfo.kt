package app.version

import com.amplitude.core.events.Plan as BaseBuildVersionInfo

/**
 * Any of the four values may be null; all pass unchanged to the base constructor.
 */
open class BuildVersionInfo(
    branch: String?,
    source: String?,
    version: String?,
    versionId: String?
) : BaseBuildVersionInfo(branch, source, version, versionId)
