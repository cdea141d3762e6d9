package app.session

import session.SessionManager

class SessionManagerImpl private constructor() : SessionManager {
    companion object {
        @JvmStatic
        fun create(): SessionManager = SessionManagerImpl()
    }
}
