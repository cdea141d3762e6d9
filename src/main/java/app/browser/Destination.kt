package app.browser

/**
 * Where openCustomTabs shows a page: InternalBrowserDownloadListener asks for a custom tab, or the
 * browser when no custom tab can be shown.
 */
internal enum class Destination {
    CUSTOM_TAB_OR_BROWSER
}
