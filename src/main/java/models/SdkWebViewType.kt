package models

/**
 * The kind of SDK web view a page runs in; sent to the page as text.
 */
enum class SdkWebViewType {
    MAIN,
}
