/*
 * Shows a row for a product with a logo, a title with a trailing icon, an optional action link and
 * dividers, all driven by the product's overview spec. On tap it opens the spec's deeplink, and it
 * logs analytics events. Callers go through create, which runs setup. Setup stores the spec and
 * product that the click handler, impression logging and extraInfo read later. The host's pause,
 * reset and release calls are passed on to the logo child, and impressionLogged limits the
 * impression event to one log per view.
 */
package zalvara

import analytics.EventLogger
import app.binding.ZalvaRaOverviewBinding
import app.device.SpanTextUtils
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setTextOrHide
import app.text2.setVisibleOrGone
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import com.dorrenia.wish.ui.view.Resettable
import crashreporting.CrashReporter
import spans.Recyclable

class ZalvaRaOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), Recyclable, Resettable, ObservableScrollView.ScrollVisibilityListener {

    companion object {
        @JvmStatic
        fun create(context: Context, product: WishProduct): View? {
            // A missing spec is sent to crash reporting and create returns null, so callers must
            // cope with getting no view.
            return if (product.zalvaRaOverviewSpec == null) {
                CrashReporter
                    .recordException(IllegalStateException("Attempt to show brand redirect overview without spec"))
                null
            } else {
                ZalvaRaOverviewView(context).apply {
                    setup(product)
                }
            }
        }

        /**
         * Logs the click event, when the spec has one, with the same extraInfo map the impression
         * uses, and then opens the deeplink.
         */
        private fun handleClick(zalvaRaOverviewSpec: ZalvaRaOverviewSpec2, zalvaRaOverviewView: ZalvaRaOverviewView, deeplink: String, v: View?) {
            zalvaRaOverviewSpec
                .actionClickEvent
                ?.let { event -> EventLogger.trackEventWithInfo(event, zalvaRaOverviewView.extraInfo) }

            zalvaRaOverviewView.openDeeplink(deeplink)
        }
    }

    private val binding: ZalvaRaOverviewBinding = ZalvaRaOverviewBinding.inflate(getLayoutInflater(), this)
    private var spec: ZalvaRaOverviewSpec2? = null
    private var product: WishProduct? = null
    private var impressionLogged = false

    private fun setup(wishProduct: WishProduct) {
        val spec = wishProduct.zalvaRaOverviewSpec
        // Without a spec the view is hidden and spec and product stay null, so extraInfo stays
        // empty and no impression is logged.
        if (spec == null) {
            setGone()
            return
        }

        this.spec = spec
        product = wishProduct

        binding.logo.setLogo(spec.logoUrl)

        binding.link.setTextOrHide(spec.actionText)

        with(binding.title) {
            val icon = getThemeDrawable(R.drawable.duplicate_icon)
            val iconSize = this.getDimensionPixelSize(R.dimen.text_m_size)
            icon?.setBounds(0, 0, iconSize, iconSize)

            val text = spec.title
            val screenWidth = this.context.resources.displayMetrics.widthPixels
            val textWidth = paint.measureText(spec.title)
            // The title is taken to get 60% of the screen width. On a 1080 px screen viewWidth is
            // 648. A 600 px title leaves 48 px, so a 40 px icon fits and the text is kept. A 620
            // px title leaves only 28 px, so it goes through wrapBeforeLastSpace first.
            val viewWidth = (screenWidth * 0.6)

            // Wrap the title when the icon would not fit next to it
            this.text = SpanTextUtils.appendImage(
                if (viewWidth - textWidth < iconSize) {
                    SpanTextUtils.wrapBeforeLastSpace(text)
                } else {
                    text
                },
                icon
            )
        }

        // With a null deeplink no click listener is set, so tapping the row does nothing.
        spec.deeplink?.let { deeplink ->
            setOnClickListener { ZalvaRaOverviewView.handleClick(spec, this, deeplink, it) }
        }

        binding.topDivider.setVisibleOrGone(spec.showTopDivider)
        binding.bottomDivider.setVisibleOrGone(spec.showBottomDivider)
    }

    override fun pause() {
        binding.logo.pause()
    }

    override fun reset() {
        binding.logo.reset()
    }

    override fun release() {
        binding.logo.release()
    }

    override fun onVisible() = Unit

    /**
     * The flag is set only after an event is actually logged, so a spec without impressionEvent
     * leaves it false.
     */
    override fun onFirstVisible() {
        if (!impressionLogged) {
            spec?.impressionEvent?.let { impressionEvent ->
                EventLogger.trackEventWithInfo(impressionEvent, extraInfo)
                impressionLogged = true
            }
        }
    }

    /**
     * Rebuilt on each read from the current spec and product. Entries without a value are left out,
     * so the map is empty before setup.
     */
    val extraInfo: Map<String, String>
        get() = mapOf(
            "product_id" to product?.productId,
            "deeplink" to spec?.deeplink,
            "brand_id" to product?.authorizedBrand?.brandId,
            "brand_name" to product?.authorizedBrand?.displayName
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
}
