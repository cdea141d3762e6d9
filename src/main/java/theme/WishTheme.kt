package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Colours and text styles of the app's Compose screens (the main_primary, disabled, main_secondary and text colours of colors.xml). */
val AccentColor = Color(0xFF2F6FDE)

val DisabledColor = Color(0xFFBDBDBD)

val SecondaryColor = Color(0xFF546E7A)

val BorderColor = Color(0xFFE0E0E0)

val HintTextColor = Color(0xFF9E9E9E)

val InputTextColor = Color(0xFF212121)

val TitleTextColor = Color(0xFF212121)

val SubtitleTextColor = Color(0xFF757575)

val RegularTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)

val BoldTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)

/** Small label text, such as the "suggested names" heading. */
val LabelTextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
