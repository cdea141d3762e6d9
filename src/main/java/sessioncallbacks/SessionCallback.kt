package sessioncallbacks

import app.login3.UserProfile

/** Hears whether a user is signed in: onSession with the signed-in profile, else onNoSession. */
interface SessionCallback {
    fun onSession(session: UserProfile)

    fun onNoSession()
}
