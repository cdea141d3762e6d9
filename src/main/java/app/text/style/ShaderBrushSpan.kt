package app.text.style

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.roundToInt

/**
 * A [CharacterStyle] that paints text with the shader that [brush] creates for the current [size].
 * No shader is set while the size is unspecified or empty.
 */
class ShaderBrushSpan(val brush: ShaderBrush, private val alpha: Float) : CharacterStyle(), UpdateAppearance {
    private val sizeState: MutableState<Size> = mutableStateOf(Size.Unspecified)
    private val shaderState: State<Shader?> = derivedStateOf {
        // The unspecified size is checked by equality before isEmpty(), so either case yields no shader.
        if (size == Size.Unspecified || size.isEmpty()) {
            null
        } else {
            brush.createShader(size)
        }
    }

    var size: Size
        get() = sizeState.value
        set(value) {
            sizeState.value = value
        }

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        // A null shader here also clears any shader already on the paint.
        textPaint.shader = shaderState.value
    }
}
