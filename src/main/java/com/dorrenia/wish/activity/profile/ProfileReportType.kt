package com.dorrenia.wish.activity.profile

import app.address.EnumUtils

enum class ProfileReportType(private val value: Int) : EnumUtils.ValuedEnum {
    REPORT_PROFILE(1);

    override fun getValue(): Int = value

    companion object {
        /**
         * Only 1 maps to REPORT_PROFILE. Any other value, or null, gives null.
         */
        fun fromValue(value: Int?): ProfileReportType? = when(value) {
            1 -> REPORT_PROFILE
            else -> null
        }
    }
}
