package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

/**
 * A dialog of the SDK that an activity shows; BaseDialogFragment2 implements it over a DialogFragment.
 */
internal interface AddressVerificationResponse {

    /** Cancelled or dismissed together with the dialog. */
    var dialogListener: DialogInterface?

    var onCreateDialogListener: PartialState?

    /** False when the activity can't host the dialog. */
    fun showNowInActivity(activity: Activity, tag: String?): Boolean

    fun showInActivity(activity: Activity, tag: String?): Boolean

    fun dismiss()

    fun isDialogShowing(): Boolean

    /** Builds the dialog that is shown. */
    fun createDialog(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): Dialog
}
