package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.ValuedEnum
import app.device.JsonArrays
import com.dorrenia.wish.api_models.core.profile.User
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A user as profiles, follow lists, wishlists and reviews show them. Only a Registered user has a
 * profile to open.
 */
@Parcelize
data class WishUser(
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val name: String?,
    val profileImage: WishImage?,
    val countryCode: String?,
    val userState: WishUserState,
    val isInfluencer: Boolean,
    val isFollowing: Boolean,
    val isWishStar: Boolean,
    val isLoggedInUser: Boolean,
) : Parcelable {

    enum class WishUserState(override val value: Int) : ValuedEnum.ValueEnum {
        Unknown(0),
        Registered(1),
        Temporary(2),
    }

    constructor(json: JSONObject) : this(
        userId = json.optString("id", ""),
        firstName = JsonArrays.optString(json, "first_name"),
        lastName = JsonArrays.optString(json, "last_name"),
        name = JsonArrays.optString(json, "name"),
        profileImage = JsonArrays.optString(json, "profile_pic_url")?.let { WishImage(it) },
        countryCode = JsonArrays.optString(json, "country_code"),
        userState = ValuedEnum.fromValue(WishUserState::class.java, json.optInt("user_state"), WishUserState.Unknown),
        isInfluencer = json.optBoolean("is_influencer"),
        isFollowing = json.optBoolean("is_following"),
        isWishStar = json.optBoolean("is_wish_star"),
        isLoggedInUser = json.optBoolean("is_logged_in_user"),
    )

    constructor(user: User) : this(
        userId = user.id,
        firstName = user.firstName,
        lastName = null,
        name = user.name,
        profileImage = user.profilePicUrl?.let { WishImage(it) },
        countryCode = user.countryCode,
        userState = ValuedEnum.fromValue(WishUserState::class.java, user.userState, WishUserState.Unknown),
        isInfluencer = user.isInfluencer,
        isFollowing = user.isFollowing,
        isWishStar = user.isWishStar,
        isLoggedInUser = user.isLoggedInUser,
    )
}
