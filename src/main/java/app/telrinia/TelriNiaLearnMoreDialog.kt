/*
 * Opens a sheet that uses the spec's title as a centered header and shows its content, turned into
 * a text view, as the body.
 */
package app.telrinia

import android.content.Context
import app.text2.newTextView
import com.dorrenia.wish.api.model.TelriNiaLearnMoreDialogSpec
import pickup.SheetBuilder

fun showTelriNiaLearnMoreDialog(
    context: Context,
    telriNiaLearnMoreDialogSpec: TelriNiaLearnMoreDialogSpec
) {
    SheetBuilder.create(context)
        .setCenteredHeaderSpec(telriNiaLearnMoreDialogSpec.title)
        .setBodyView(telriNiaLearnMoreDialogSpec.content.newTextView(context))
        .show()
}
