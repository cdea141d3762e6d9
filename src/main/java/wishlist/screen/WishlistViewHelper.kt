package wishlist.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import theme.BoldTextStyle

internal object WishlistViewHelper {
    /**
     * A screen title on one line, cut with an ellipsis when it is too long.
     */
    @Composable
    fun oneLineTitle(title: String) {
        CommonText(
            text = title,
            color = Color.DarkGray,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BoldTextStyle,
        )
    }
}
