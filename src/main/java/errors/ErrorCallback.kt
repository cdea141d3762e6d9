package errors

/** What the app component hands to the crash reporter when it turns crash collection on. */
interface ErrorCallback
