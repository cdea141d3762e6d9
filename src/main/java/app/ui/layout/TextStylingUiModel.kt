package app.ui.layout

import w0.z0_2
import j1.v_2
import a1.G_2
import a1.C_2
import g1.a_2
import g1.k_2
import g1.j_2

/**
 * Fields without defaults must always be passed; most nullable ones default to null, and
 * textTransform defaults to None.
 */
public data class TextStylingUiModel(
    val text: TextContent,
    val textColor: z0_2,
    val fontSize: v_2,
    val fontFamily: String? = null,
    val fontWeight: G_2? = null,
    val lineHeight: v_2,
    val textAlign: j_2,
    val baselineShift: a_2? = null,
    val fontStyle: C_2? = null,
    val letterSpacing: v_2,
    val textDecoration: k_2? = null,
    val textTransform: TextTransform = TextTransform.None,
    val maxLines: Int,
)
