/*
 * Maps action ids to report types: only 1 gives REPORT_PROFILE, and any other value, including
 * null, gives null.
 */
package com.dorrenia.wish.activity.profile

import app.address.ValuedEnum

enum class ProfileReportType(override val value: Int) : ValuedEnum.ValueEnum {
    REPORT_PROFILE(1);

    companion object {
        fun fromValue(value: Int?): ProfileReportType? = when(value) {
            1 -> REPORT_PROFILE
            else -> null
        }
    }
}
