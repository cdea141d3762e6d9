package com.dorrenia.wish.api.model.socialgraph

import app.address.ValuedEnum.ValueEnum as ValuedEnum

/**
 * Each source carries a fixed integer value exposed through ValuedEnum.
 */
enum class UserFollowSource(
    override val value: Int
) : ValuedEnum {
    USER_PROFILE(1),
    FOLLOWERS_LIST(2),
    FOLLOWING_LIST(3)
}
