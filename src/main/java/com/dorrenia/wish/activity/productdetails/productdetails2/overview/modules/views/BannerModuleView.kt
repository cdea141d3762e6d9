/*
 * Inflates an iconed-banner layout into this ConstraintLayout. It fills the banner from a banner
 * module spec's iconed banner, converted to the legacy spec form and drawn at the requested
 * density mode.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.IconedBannerBinding2
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import app.rennerel.DensityMode
import app.text2.layoutInflater

class BannerModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconedBannerBinding2.inflate(layoutInflater, this)

    /**
     * Returns null and leaves the banner as it was when the spec has no iconed banner. Otherwise
     * it binds the banner and returns Unit.
     */
    fun bindBanner(
        spec: PdpModuleSpec.BannerModuleSpec,
        mode: DensityMode = DensityMode.FULL,
    ): Unit? = spec.iconedBannerSpec?.let {
        binding.bannerView.bindWithMode(it.asLegacyIconedBannerSpec(), mode)
    }
}
