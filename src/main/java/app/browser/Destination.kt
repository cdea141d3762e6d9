package app.browser

/**
 * Where openCustomTabs shows a page: InternalBrowserDownloadListener asks for a custom tab, or the
 * browser when no custom tab can be shown; the authentication browser may also ask for only one.
 */
internal enum class Destination {
    BROWSER,
    CUSTOM_TAB,
    CUSTOM_TAB_OR_BROWSER
}
