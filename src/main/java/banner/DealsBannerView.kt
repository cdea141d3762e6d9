/*
 * Shows a deals banner. bindSpec fills the optional background and header media and the title from
 * a DealsBannerSpec, and reveals an FAQ link that opens its deeplink only when the spec carries
 * one.
 */
package banner

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DealsBannerBinding
import app.text2.applyTextViewSpec
import app.text2.layoutInflater
import app.text2.openDeeplink
import app.text2.setVisible
import com.dorrenia.wish.api.model.DealsBannerSpec

class DealsBannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private val binding = DealsBannerBinding.inflate(layoutInflater, this)

  fun bindSpec(spec: DealsBannerSpec): Unit? {
    spec.backgroundMediaSpec?.let {
      binding.backgroundMedia.setup(it)
    }
    spec.headerMediaSpec?.let {
      binding.headerMedia.setup(it)
    }
    binding.title.applyTextViewSpec(spec.titleTextSpec)
    // Returns null and leaves the link's visibility untouched when there is no FAQ deeplink;
    // returns Unit otherwise.
    return spec.faqBottomSheetDeeplink?.let { deeplink ->
      binding.faqLink.setVisible()
      binding.faqLink.setOnClickListener { openFaqDeeplink(deeplink) }
    }
  }

  private fun openFaqDeeplink(deeplink: String) {
    openDeeplink(deeplink)
  }
}
