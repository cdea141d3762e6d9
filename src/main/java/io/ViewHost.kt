/*
 * Declares a mutable context plus an optional activity and view group.
 */
package io

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

internal interface ViewHost {
    var context: Context
    var activity: Activity?
    var viewGroup: ViewGroup?
}
