/*
 * Immutable snapshot of a user account: ids, contact and personal details, admin, temp-user and
 * influencer flags, and supported screens.
 */
package app.login3

import com.dorrenia.wish.api.model.WishImage
import java.util.Date

/**
 * Only userId and isTempUser are non-null, so callers must handle null for every other field.
 */
data class UserProfile(
    val userId:       String,
    val fbId:         String?,
    val googleId:     String?,
    val email:        String?,
    val countryCode:  String?,
    val name:         String?,
    val firstName:    String?,
    val profileImage: WishImage?,
    val gender:       String?,
    val isAdmin:      Boolean?,
    val birthday:     Date?,
    val identityNumber: String?,
    val pccc:         String?,
    val isTempUser:   Boolean,
    val numWishes:    Int?,
    val supportedScreens: List<String>?,
    val isInfluencer: Boolean?,
    val influencerBio: String?,
    val shouldDisplaySocials: Boolean?

)
