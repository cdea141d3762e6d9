package app.browser

/** Where the authentication browser opens a page; checked by RedirectUriResolver before opening. */
internal enum class DestinationType {
    CUSTOM_TAB,
    CUSTOM_TAB_PRIVATE,
    BROWSER
}
