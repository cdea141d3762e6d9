/*
 * Scrollable sheet content. bind fills an inflated banner layout from a spec with a background, a
 * header, the banners, a spacer and an action button, then logs an impression. The layout is
 * inflated without a parent, so callers host it through getView.
 */
package app.telvidor

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import app.binding.BannerBinding
import app.ui.extensions.toIntOrDefault
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView

class TelviDorContent(private val activityContext: Context): NestedScrollView(activityContext) {
    private val binding = BannerBinding
        .inflate(LayoutInflater.from(activityContext), null, false)

    fun bind(
        spec: TelviDorSpec,
        dismiss: () -> Unit,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: () -> Unit,
        shouldSetupBackground: Boolean,
    ): Unit? {
        spec.backgroundColor?.let {
            if (shouldSetupBackground) {
                // An unparseable color falls back to red. This is skipped when the caller draws
                // its own background.
                binding.root.setBackgroundColor(it.toIntOrDefault(Color.RED))
            }
        }
        spec.backgroundImageUrl?.let {
            binding.bannerImage.loadImage(it)
        }
        spec.headerSpec?.let {
            binding.bannerView.apply {
                // Overwrites the header spec's icon URL before binding, which changes the caller's
                // spec object.
                it.iconImageUrl = ""
                bindWithMode(it)
                setOnXClicked(dismiss)
            }
        }
        // Each bind call appends views, so binding twice would duplicate the banners, the spacer
        // and the button.
        spec.bannerSpecs.forEach { bannerSpec ->
            binding.content.addView(IconedBannerView(activityContext).apply {
                bindWithMode(bannerSpec)
            })
        }
        // Spacer that takes the remaining height
        binding.content.addView(View(activityContext).apply {
            // Zero height with weight 1 absorbs the leftover space, pushing the action button to
            // the bottom.
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0,
                1.0f
            )
        })

        spec.actionButtonSpec?.let {
            binding.content.addView(ActionButtonView(activityContext).apply {
                setup(it) { onPrimaryButtonClicked() }
            })
        }
        // Returns null when there is no impression id, otherwise the logger's result.
        return spec.impressionEventId?.let {
            EventLogger.trackEventWithInfo(it.toInt(), spec.logInfo)
        }
    }

    fun getView(): RelativeLayout = binding.root
}
