package app.login3

/** The temporary user a failed login belonged to, kept with its ErrorContext. */
class UserContext
