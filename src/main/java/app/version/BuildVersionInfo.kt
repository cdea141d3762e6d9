/*
 * An open subclass of Amplitude's Plan that passes all four constructor values straight through.
 */
package app.version

import com.amplitude.core.events.Plan

open class BuildVersionInfo(
    branch: String?,
    source: String?,
    version: String?,
    versionId: String?
) : Plan(branch, source, version, versionId)
