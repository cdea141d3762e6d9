/*
 * Models a three-part numeric version that can be ordered, compared for equality, hashed
 * consistently with equals and printed as "major.minor.patch". The companion parser strips every
 * character except digits and dots, then pads any missing parts with zero. It returns null for
 * blank or unparsable input instead of throwing.
 */
package config.model

import app.logging.debugFrom
import kotlinx.serialization.Serializable

@Serializable
open class Version(val major: Int, val minor: Int = 0, val patch: Int = 0) : Comparable<Version> {

    /**
     * Ordering is lexicographic: major decides first, then minor, then patch, so 2.0.0 is greater
     * than 1.9.9.
     */
    override fun compareTo(other: Version): Int = when {
        this.major > other.major -> 1
        this.major < other.major -> -1
        this.minor > other.minor -> 1
        this.minor < other.minor -> -1
        this.patch > other.patch -> 1
        this.patch < other.patch -> -1
        else -> 0
    }

    override fun equals(other: Any?): Boolean =
            other != null &&
                    other is Version &&
                    this.major == other.major &&
                    this.minor == other.minor &&
                    this.patch == other.patch

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        fun parse(version: String?): Version? {
            return try {
                if (version.isNullOrBlank()) {
                    null
                } else {
                    // Example: "v1.2" becomes "1.2", then [1, 2, 0]. An input like "1..2" fails on
                    // the empty part and yields null.
                    val parts: List<Int> =
                            version.replace(Regex("[^0-9.]"), "")
                                    .split(".").map { it.toInt() }
                                    .toMutableList()
                                    .apply { while (size < 3) add(0) } // If version string is shortened (e.g. '132'), then fill it with zeroes
                    Version(parts[0], parts[1], parts[2])
                }
            } catch (t: Throwable) {
                debugFrom("Failed to parse version \"$version\", exception: ${t::class.java}: ${t.message}")
                null
            }
        }
    }

}
