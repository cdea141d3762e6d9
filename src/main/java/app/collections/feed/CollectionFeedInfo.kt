/*
 * Declares the feed tag id and optional page section code that identify a collection feed.
 */
package app.collections.feed

interface CollectionFeedInfo {
    val feedTagId: String
    val pageSectionCode: String?
}
