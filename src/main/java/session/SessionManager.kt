package session

/** The login session that the app's dependency graph hands out (AppModule.provideSessionManager). */
interface SessionManager
