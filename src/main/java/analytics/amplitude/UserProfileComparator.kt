/*
 * Decides whether a new profile counts as equivalent to the stored one: a temporary stored profile
 * matches a null or temporary one, and a non-temporary stored profile matches on gender.
 */
package analytics.amplitude

import app.login3.UserProfile

internal object UserProfileComparator {

    fun areProfilesEqual(
        thisUser: UserProfile,
        newUserProfile: UserProfile?
    ): Boolean {
        return isSameProfile(thisUser, newUserProfile)
    }

    private fun isSameProfile(
        thisUser: UserProfile,
        newUserProfile: UserProfile?
    ): Boolean {
        return thisUser.isTempUser && (newUserProfile == null || newUserProfile.isTempUser) ||
                (!thisUser.isTempUser && thisUser.gender == newUserProfile?.gender)
    }
}
