/*
 * Lists three feed update modes: replace, keep existing, or append.
 */
package com.dorrenia.wish.activity.browse

enum class FeedUpdateMode {
    REPLACE,
    KEEP_EXISTING,
    APPEND,
}
