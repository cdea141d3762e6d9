/*
 * Cookie screen state: the current cookies and whether the invalid-key message shows.
 */
package app.diagnostics

data class QaCookieViewState(val cookies: Map<String, String> = emptyMap(),
                             val showInvalidText: Boolean = false)
