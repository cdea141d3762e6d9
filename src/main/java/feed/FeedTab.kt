package feed

/** The tab of the home feed a product page was opened from. */
enum class FeedTab {
    DEFAULT,
}
