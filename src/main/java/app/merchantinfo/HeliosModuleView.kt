/*
 * Shows a header label above a vertical list of icon banners built from a Helios module spec.
 * Because setup empties the container before adding views, calling it again on the same view
 * replaces the banners instead of duplicating them. One IconedBannerView is created per spec, in
 * list order, with font padding turned off for titles.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LinearLayoutTextBinding
import app.text2.bindTextView
import app.text2.fromTextSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView

class HeliosModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LinearLayoutTextBinding

    fun setup(spec: PdpModuleSpec.HeliosModuleSpec) {
        // A missing header or title is passed on as null.
        binding.label.bindTextView(spec.heliosHeaderSpec?.titleSpec?.fromTextSpec())
        binding.container.removeAllViews()
        spec.iconedBannerSpecs.forEach {
            binding.container.addView(IconedBannerView(context).apply {
                setIncludeTitlesFontPadding(false)
                bindWithMode(it.asLegacyIconedBannerSpec())
            })
        }
    }

    init {
        binding = LinearLayoutTextBinding.inflate(LayoutInflater.from(context), this)
    }
}
