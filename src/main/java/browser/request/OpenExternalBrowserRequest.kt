/*
 * Immutable value holding one URL string, with data class equality and copy.
 */
package browser.request

data class OpenExternalBrowserRequest(val url: String)
