package com.dorrenia.wish.api.model.socialgraph

import app.address.ValuedEnum.ValueEnum

/**
 * Each source carries a fixed integer value exposed through ValueEnum.
 */
enum class UserFollowSource(
    override val value: Int
) : ValueEnum {
    USER_PROFILE(1),
    FOLLOWERS_LIST(2),
    FOLLOWING_LIST(3)
}
