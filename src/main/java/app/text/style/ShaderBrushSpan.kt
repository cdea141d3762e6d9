package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import d0.o1_2
import d0.q0_2
import d0.z1_2
import d1.h_2
import v0.m_2
import w0.e2_2

/**
 * A [CharacterStyle] that paints text with the shader that [brush] creates for the current [size].
 * No shader is set while the size is unspecified or empty.
 */
class ShaderBrushSpan(val brush: e2_2, private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val sizeState: q0_2<m_2> = o1_2.h(m_2.b.a())
    private val shaderState: z1_2<Shader?> = o1_2.d {
        // The unspecified size is checked by equality before k(), so either case yields no shader.
        if (size == m_2.b.a() || size.k()) {
            null
        } else {
            brush.b(size)
        }
    }

    var size: m_2
        get() = sizeState.value
        set(value) {
            sizeState.value = value
        }

    override fun updateDrawState(textPaint: TextPaint) {
        h_2.a(textPaint, alpha)
        // A null shader here also clears any shader already on the paint.
        textPaint.shader = shaderState.value
    }
}
