package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import d0.o1_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import d1.h_2
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

/**
 * A [CharacterStyle] that paints text with the shader that [brush] creates for the current [size].
 * No shader is set while the size is unspecified or empty.
 */
class ShaderBrushSpan(val brush: ShaderBrush, private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val sizeState: MutableState<Size> = o1_2.h(Size.b.a())
    private val shaderState: State<Shader?> = o1_2.d {
        // The unspecified size is checked by equality before k(), so either case yields no shader.
        if (size == Size.b.a() || size.k()) {
            null
        } else {
            brush.b(size)
        }
    }

    var size: Size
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
