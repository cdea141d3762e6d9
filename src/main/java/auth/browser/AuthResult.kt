/*
 * Browser authentication outcome: either an error with state and optional message, or a redirect
 * Uri.
 */
package auth.browser

import android.net.Uri
import app.ixravex.PartialState

internal sealed class AuthResult {
    class Error(val result: PartialState, val message: String?): AuthResult()
    class Redirect(val redirectUri: Uri): AuthResult()
}
