/*
 * An open subclass of BaseReleaseBuildInfo that adds no members.
 */
package app.version

import buildinfo.BaseReleaseBuildInfo

open class ReleaseBuildInfo : BaseReleaseBuildInfo()
