package browsermodel

/** What closed the internal browser: its source, or a page that matched a hide-on URL. */
enum class CloseType {
    SOURCE,
    HIDE_ON_URL
}
