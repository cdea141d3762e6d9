/*
 * Compose helpers for dark-mode resolution and custom-tab launching. An explicit LIGHT or DARK
 * wins, while null or any other mode falls back to the system setting. The launcher sends a
 * custom-tab contract's Boolean result to onClosed.
 */
package rokt.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.raltetia.core.ui.UiEvent
import theme.ColorMode

@Composable
internal fun isSystemInDarkMode(theme: ColorMode?): Boolean =
    when (theme) {
        ColorMode.LIGHT -> false
        ColorMode.DARK -> true
        else -> isSystemInDarkTheme()
    }

@Composable
internal fun launcherForCustomTabActivityResult(
    onClosed: (Boolean) -> Unit,
    onError: (UiEvent.UrlError) -> Unit
): ManagedActivityResultLauncher<InternalUrl, Boolean> {
    // Remembered so that one contract instance, which holds state between launch and result,
    // survives recomposition.
    val contract = remember {
        LaunchCustomTabContract(onError = onError)
    }

    return rememberLauncherForActivityResult(contract) { onClosed(it) }
}
