/*
 * Shows a product's BraleLio overview block. create builds the view only when the product has a
 * spec, and setup fills in the title and text and sets the click handling. The scroll-visibility
 * callbacks log the impression, which is stored during setup and read on first visibility, so
 * setup must run before onFirstVisible fires. Without a spec, create records a non-fatal exception
 * and returns null instead of a view.
 */
package app.valbera

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding5
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import app.text2.setTextOrHide
import app.text2.setTextSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import crashreporting.CrashReporter

class BraleLioOverviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ObservableScrollView.ScrollVisibilityListener {

    private val binding = ImageTextBinding5.inflate(getLayoutInflater(), this)
    private var impressionEvent: Int? = null

    private fun setup(spec: BraleLioSpec) {
        // Kept so onFirstVisible can log the impression when the view first scrolls into sight.
        impressionEvent = spec.impressionEvent

        binding.primaryText.setTextOrHide(spec.title)
        binding.secondaryText.setTextSpec(spec.textSpec)
        // The listener captures this spec, so a later setup call replaces the click event and
        // deeplink.
        setOnClickListener {
            spec.clickEvent?.let { event -> EventLogger.trackEvent(event) }
            openDeeplink(deeplink = spec.deeplink)
        }
    }

    /**
     * Repeat visibility logs nothing, and the impression is tracked only from onFirstVisible.
     */
    override fun onVisible() {}

    override fun onFirstVisible() {
        impressionEvent?.let { EventLogger.trackEvent(it) }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, product: WishProduct): View? {
            // Callers must handle a null result, because a missing spec is reported rather than
            // thrown.
            return product.braleLioOverviewSpec
                ?.let { spec -> BraleLioOverviewView(context).also { it.setup(spec) } }
                ?: run {
                    CrashReporter.recordException(
                        IllegalStateException(
                            "Attempt to show engagement reward on overview without spec"
                        )
                    )
                    null
                }
        }
    }

}
