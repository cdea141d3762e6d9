/*
 * Shows a product title from the module spec in an inflated divider-text layout. In compact mode,
 * or when the top-fold experiment flag is on, the title is cut to two lines with an end ellipsis;
 * with the flag on, tapping it removes the line limit and rebinds the text. A background color in
 * the spec is applied, with white as the default.
 */
package app.merchantinfo

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DividerTextBinding
import config.ExperimentDataCenter
import app.ui.extensions.toIntOrDefault
import app.rennerel.DensityMode
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getLayoutInflater
import app.text2.resetTextView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class TitleModuleView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    private val binding = DividerTextBinding.inflate(getLayoutInflater(), this)
    /**
     * Read once per view, at construction.
     */
    private val clickToExpand = ExperimentDataCenter.getInstance().isPdpTopFoldOptimizationEnabled()

    fun setup(
        titleModuleSpec: PdpModuleSpec.TitleModuleSpec,
        mode: DensityMode = DensityMode.FULL
    ) {
        val textView = binding.textView
        // Cleared before binding so that a repeated setup starts from a reset text view.
        textView.resetTextView()
        textView.bindTextView(titleModuleSpec.title.fromTextSpec())

        if (mode == DensityMode.COMPACT || clickToExpand) {
            textView.maxLines = 2
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        // The listener is always set but does nothing when the flag is off.
        textView.setOnClickListener {
            if (clickToExpand) {
                // Posted, so the expansion runs after the click dispatch returns.
                binding.textView.post {
                    binding.textView.requestLayout()
                    binding.textView.invalidate()
                    binding.textView.maxLines = Integer.MAX_VALUE
                    binding.textView.ellipsize = null
                    binding.textView.resetTextView()
                    it.isClickable = true
                    binding.textView.bindTextView(titleModuleSpec.title.fromTextSpec())
                }
            }
        }
        titleModuleSpec.backgroundColor?.let { hexString ->
            binding.root.setBackgroundColor(hexString.toIntOrDefault(Color.WHITE))
        }
    }
}
