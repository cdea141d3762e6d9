/*
 * Builds a Custom Tabs intent for an InternalUrl and returns that input's moveToNextOffer as the
 * result. createIntent stores the flag, and parseResult reads it later. If URL parsing throws,
 * onError receives the exception with the flag.
 */
package rokt.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent
import com.raltetia.core.ui.UiEvent

internal class LaunchCustomTabContract(
    private val onError: (UiEvent.UrlError) -> Unit
) : ActivityResultContract<InternalUrl, Boolean>() {
    private var moveToNextOffer = false

    override fun createIntent(context: Context, input: InternalUrl): Intent {
        val intent = CustomTabsIntent.Builder().build().intent

        try {
            intent.data = Uri.parse(input.url)
            moveToNextOffer = input.moveToNextOffer
        } catch (e: Exception) {
            onError(UiEvent.UrlError(e, input.moveToNextOffer))
        }

        return intent
    }

    /**
     * Ignores resultCode and intent, so closing or cancelling the tab still yields the stored
     * flag.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = moveToNextOffer
}
