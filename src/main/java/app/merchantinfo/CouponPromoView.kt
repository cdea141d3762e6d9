/*
 * Shows a coupon promotion by converting the module spec to the legacy sticky-toaster promo spec
 * and passing it, with true as the second argument, to the inherited StickyToasterPromoView setup.
 */
package app.merchantinfo

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.api_models.common.asLegacyStickyToasterPromoSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.views.common.StickyToasterPromoView

class CouponPromoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StickyToasterPromoView(context, attrs, defStyleAttr) {

    fun setup(moduleSpec: PdpModuleSpec.CouponPromoModuleSpec) {
        val legacySpec = moduleSpec.asLegacyStickyToasterPromoSpec()
        super.setup(legacySpec, true)
    }
}
