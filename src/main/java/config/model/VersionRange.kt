package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VersionRange(
        val equal: ArrayList<String>? = null,
        @SerialName("gte") val greaterThanOrEqual: String? = null,
        @SerialName("lte") val lessThanOrEqual: String? = null
) {

    fun isEmpty(): Boolean =
            (equal.isNullOrEmpty() && greaterThanOrEqual == null && lessThanOrEqual == null)


    /**
     * Checks if the given version is exactly the same as one of specified versions
     */
    fun containsVersion(givenVersion: Version): Boolean =
            equal?.mapNotNull { Version.parse(it) }?.contains(givenVersion) == true


    /**
     * Checks if the given version is within the range of gte and lte versions.
     * If gte is higher than lte, the range is inverted like a reverse interval
     */
    fun isWithinRange(givenVersion: Version, gteVersion: Version?, lteVersion: Version?): Boolean {
        return when {
            gteVersion != null && lteVersion != null -> {
                // Reverse interval
                if (gteVersion > lteVersion) {
                    // With gte 2.0.0 and lte 1.0.0, versions up to 1.0.0 or from 2.0.0 match, and
                    // only those strictly between are rejected.
                    !(givenVersion > lteVersion && givenVersion < gteVersion)
                } else {
                    givenVersion >= gteVersion && givenVersion <= lteVersion
                }
            }

            gteVersion != null -> givenVersion >= gteVersion
            lteVersion != null -> givenVersion <= lteVersion
            else -> false
        }
    }

    /**
     * Returns true if the given version satisfies requirements
     */
    fun matches(version: String?): Boolean {

        // An unparseable version never matches, even when no requirements are set.
        val givenVersion = Version.parse(version) ?: return false

        when {
            isEmpty() -> return true                                                        // No requirements specified

            // Exact matches are checked before the range, and list entries that fail to parse are
            // skipped.
            containsVersion(givenVersion) -> return true                                    // Same version

            else -> {                                                                       // Range
                // A bound that fails to parse counts as absent, so if both fail only the exact
                // list can match.
                val gteVersion = Version.parse(greaterThanOrEqual)
                val lteVersion = Version.parse(lessThanOrEqual)
                return isWithinRange(givenVersion, gteVersion, lteVersion)
            }
        }
    }
}
