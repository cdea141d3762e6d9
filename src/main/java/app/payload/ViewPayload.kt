package app.payload

import android.view.View
import androidx.core.view.ViewCompat
import app.util.toHashCodeString
import app.utils.findActivity
import payload.Payload

/**
 * Payload describing a view.
 *
 * @property attached Whether the view is attached to a window.
 * @property instanceId Identifier derived from the view.
 * @property windowClassName The optional class name of the `Activity` the view belongs to.
 */
internal data class ViewPayload(
    val attached: Boolean,
    val instanceId: String,
    val windowClassName: String?
) : Payload {

    override val type: String = "view"

    override fun toMap(): Map<String, String?> {
        // attached is written as the string "true" or "false".
        return mapOf(
            "attached" to attached.toString(),
            "instanceId" to instanceId,
            "windowClassName" to windowClassName
        )
    }

    /**
     * Attachment is read once at creation, so the payload does not follow later attach or detach.
     * windowClassName is the Activity's fully qualified class name, or null when none is found.
     */
    companion object Factory {

        /**
         * Creates a [ViewPayload] describing the given view.
         *
         * @param view The view to describe.
         * @return The new instance of [ViewPayload].
         */
        fun create(
            view: View
        ) = ViewPayload(
            ViewCompat.isAttachedToWindow(view),
            view.toHashCodeString(),
            view.findActivity()?.javaClass?.name
        )
    }
}
