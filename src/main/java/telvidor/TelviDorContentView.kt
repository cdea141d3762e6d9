/*
 * Builds the scrolling body of a TelviDor sheet from a TelviDorSpec. It adds an optional header,
 * one banner per banner spec and a spacer, then optional footer text and primary and secondary
 * buttons, appended to contentLayout in that order. Callers display getView's root, not this
 * instance. bind only ever adds views, so a second call on the same instance appends a second set.
 */
package telvidor

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import analytics.EventLogger
import app.binding.ScrollBannerBinding
import app.fonts.ColorUtil
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.text.ThemedTextView

class TelviDorContentView(activityContext: Context) : NestedScrollView(activityContext) {

    private val context = activityContext
    /**
     * Inflated with no parent, so this root is not a child of this NestedScrollView.
     */
    private val binding: ScrollBannerBinding =
        ScrollBannerBinding.inflate(LayoutInflater.from(activityContext), null, false)

    fun bind(
        spec: TelviDorSpec,
        dismissAction: () -> Unit,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
        shouldSetupBackground: Boolean = true,
    ): Unit? {
        if (shouldSetupBackground) {
            spec.backgroundColor?.run {
                // Color.WHITE is the fallback passed in when parsing the spec's color string.
                binding.root.setBackgroundColor(ColorUtil.parseColorOrDefault(this, Color.WHITE))
            }
        }
        // Header
        spec.headerSpec?.let {
            binding.bannerView.apply {
                bindWithMode(it)
                // The header's X runs the dismiss action.
                setOnXClicked(dismissAction)
            }
        }
        // Banners
        spec.bannerSpecs.forEach {
            binding.contentLayout.addView(
                IconedBannerView(context).apply {
                    bindWithMode(it)
                }
            )
        }

        // Spacer
        binding.contentLayout.addView(
            View(context).apply {
                // Full-width gap whose height is the lg_height dimension.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getDimensionPixelSize(R.dimen.lg_height),
                )
            }
        )

        // Footer disclaimer
        spec.footerSpec?.run {
            binding.contentLayout.addView(
                ThemedTextView(context).apply {
                    // this@run is the footer spec, not the new text view.
                    applyTextViewSpec(this@run)
                }
            )
        }

        // Action Button
        spec.actionButtonSpec?.run {
            binding.contentLayout.addView(
                ActionButtonView(context).apply {
                    // this@run is the button spec; the click lambda runs only when that spec has
                    // no deeplink (see ActionButtonView).
                    setup(this@run) {
                        onPrimaryButtonClicked()
                    }
                }
            )
        }

        // Secondary Button
        spec.secondaryButtonSpec?.run {
            binding.contentLayout.addView(
                ActionButtonView(context).apply {
                    setup(this@run) {
                        onSecondaryButtonClicked()
                    }
                }
            )
        }
        // Null when the spec has no impression event id; otherwise the result of logging it, so
        // the impression is logged once per bind call.
        return spec.impressionEventId?.run {
            EventLogger.trackEventWithInfo(
                this,
                spec.logInfo
            )
        }
    }
    fun getView(): NestedScrollView {
        return binding.root
    }
}
