package contracts

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * One font file of a font family group, with the weight and style it provides.
 */
data class FontSpec(
    val fileName: String,
    val weight: FontWeight,
    val style: FontStyle
)
