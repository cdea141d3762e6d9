/*
 * Builds a share Intent whose text is a message template with the share URL inserted.
 */
package app.ui.helpers

import android.content.Intent
import app.fonts.buildShareIntent
import app.text2.formatPlaceholders

class ShareIntentHelper {
    companion object {
        fun createShareIntent(shareSubject: String?, shareMessageWithPlaceholder: String?, shareUrl: String?): Intent {
            // Text is built only when both template and URL are non-null; otherwise text is null
            // but the subject is still passed.
            val messageText = if (shareMessageWithPlaceholder != null && shareUrl != null) {
                String.format(shareMessageWithPlaceholder.formatPlaceholders(), shareUrl)
            } else {
                null
            }
            return buildShareIntent(
                nullableSubject = shareSubject,
                text = messageText
            )
        }
    }

}
