package com.selviren.mobile.sdk.api.options

/** The merchant's product options; none set by default. */
class KlarnaProductOptions
