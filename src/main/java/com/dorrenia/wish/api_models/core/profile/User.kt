package com.dorrenia.wish.api_models.core.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user as ratings, photos and profiles carry it. Only id has no default, so JSON without it
 * fails to decode; absent flags are false and the rest null.
 */
@Parcelize
@Serializable
data class User(
    @SerialName("id")
    val id: String,
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("name")
    val name: String? = null,
    @SerialName("profile_pic_url")
    val profilePicUrl: String? = null,
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("user_state")
    val userState: Int = 0,
    @SerialName("is_influencer")
    val isInfluencer: Boolean = false,
    @SerialName("is_following")
    val isFollowing: Boolean = false,
    @SerialName("is_wish_star")
    val isWishStar: Boolean = false,
    @SerialName("is_logged_in_user")
    val isLoggedInUser: Boolean = false,
) : Parcelable
