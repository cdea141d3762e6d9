/*
 * Builds the body of a confirmation warning: a full-width column, centered horizontally, holds a
 * bold title, a centered message and a full-width button that calls onConfirm when clicked.
 * Invoking the object renders that column in whatever composition supplies the composer and change
 * flags. The three strings and the callback are fixed at construction, and nothing is kept between
 * renders.
 */
package wishlist.screen

import kotlin.Unit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2
import theme.BoldTextStyle

/**
 * Dialog content for confirmation warning.
 */
internal class WarningDialogContent(
    private val title: String,
    private val message: String,
    private val confirmText: String,
    private val onConfirm: kotlin.jvm.functions.Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    /**
     * Renders the title, message and confirm button in a column.
     */
    private val renderDialogBody: @Composable () -> Unit = {
        // The 20.dp padding wraps the full-width column. The title, message and button add their
        // own offsets inside it.
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title's 20.dp top padding adds to the column's own 20.dp, so the title starts
            // 40.dp below the column's outer top edge.
            CommonText(
                text = title,
                modifier = Modifier.padding(top = 20.dp),
                color = Color.DarkGray,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                style = BoldTextStyle,
            )
            // The 20.dp side insets add to the column's 20.dp padding, so the message box starts
            // 40.dp from each outer edge, and TextAlign.Center centers each line within that box.
            CommonText(
                text = message,
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // The button and the title take the same weight.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                text = confirmText,
                fontWeight = FontWeight.Bold,
                onClick = { onConfirm() },
            )
        }
    }

    /**
     * Forwards the composer and change flags unchanged to the compiled form of renderDialogBody.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit =
        (renderDialogBody as Function2<Composer, Int, Unit>).invoke(composer, changed)
}
