/*
 * Maps tab identifier strings to FeedSection; two strings share DEAL_DASH_TAB, and null or unknown
 * strings give null.
 */
package com.dorrenia.wish.activity.feed

import app.analytics4.FeedSection

fun String?.parseFeedTab(): FeedSection? = when (this) {
    "deal_dash__tab", "blitz_buy__tab" -> FeedSection.DEAL_DASH_TAB
    "express__tab" -> FeedSection.EXPRESS_TAB
    "brand__tab" -> FeedSection.BRANDS_TAB
    else -> null
}
