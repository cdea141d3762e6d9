/*
 * Supplies the unique-work name under which the delete job is queued.
 */
package app.engage2

import com.dorrenia.wish.google_app_engage.DeleteWork

/**
 * Resolves to "OneTimeWork-DeleteWork".
 */
private val TAG = "OneTimeWork-" + DeleteWork::class.simpleName

fun getTag(): String {
    return TAG
}
