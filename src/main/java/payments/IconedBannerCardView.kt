/*
 * Shows a promo card that collects an email behind a consent checkbox and reports user actions
 * through callbacks passed to bindSpec. bindSpec fills text, image and buttons from the spec,
 * wires the click handlers and logs the impression event. The handlers share the view binding, so
 * the primary button's enabled state follows the checkbox on each click. setError separately shows
 * an error banner that hides itself after three seconds.
 */
package payments

import analytics.EventLogger
import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.IconedBannerCardBinding
import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import app.text2.applyButtonSpec
import app.text2.applyTextSpec
import app.text2.layoutInflater
import app.text2.setVisible
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.ui.button.ThemedButton

class IconedBannerCardView(
    activityContext: Context
) : ConstraintLayout(activityContext) {

    companion object;

    private val binding = IconedBannerCardBinding.inflate(
        layoutInflater,
        this
    )

    val view: View get() = binding.root

    fun bindSpec(
        spec: UnlockPurchaseIncentivePromoSpec,
        dismiss: () -> Unit,
        onPrimaryButtonClicked: (String) -> Unit,
        onSecondaryButtonClicked: () -> Unit,
    ): UnlockPurchaseIncentivePromoSpec = with(binding) {
        // The background image is loaded and shown only when the spec has one; otherwise the image
        // view stays as inflated.
        spec.backgroundImage?.let { imageSpec ->
            ImageLoaders.with(image).load(imageSpec.imageUrl).into(image)
            image.adjustViewBounds = true
            image.setVisible()
        }
        title.applyTextSpec(spec.titleTextSpec)
        subtitle.applyTextSpec(spec.subtitleTextSpec)
        answerText.applyTextSpec(spec.promoTextSpec)
        dismissView.setOnClickListener { handleDismissClick(dismiss, it) }

        emailTextView.applyTextSpec(spec.emailTextFieldTitleSpec)
        checkbox.isChecked = spec.isPromoChecked
        // Starts from the spec's checked state. For example, isPromoChecked false leaves the
        // primary button disabled until the checkbox is ticked.
        primaryButton.isEnabled = checkbox.isChecked
        checkbox.setOnClickListener { handleCheckboxToggle(binding, checkbox, it) }
        primaryButton.apply {
            applyButtonSpec(spec.primaryActionTextSpec)
            setOnClickListener { handlePrimaryClick(binding, this, onPrimaryButtonClicked, spec, it) }
        }
        secondaryButton.apply {
            applyTextSpec(spec.secondaryActionTextSpec)
            setOnClickListener { handleSecondaryClick(onSecondaryButtonClicked, spec, it) }
        }

        // The impression is logged on every bindSpec call, so binding the same spec again logs it
        // again.
        spec.impressionEventId?.also { eventLog ->
            EventLogger.logEvent(eventLog)
        }
        spec
    }

    fun setError(spec: IconedBannerSpec) {
        with(binding.bannerView) {
            visibility = VISIBLE
            bindDefaults(spec)
            // Hides the banner 3 * 1000 = 3000 ms later through the view's handler.
            handler.postDelayed({
                visibility = View.GONE
            }, 3 * 1000L)
        }
    }

    private fun handleSecondaryClick(
        onSecondaryClick: () -> Unit,
        spec: UnlockPurchaseIncentivePromoSpec,
        view: View
    ) {
        // The callback runs before the click event is logged. Logging is skipped when the spec has
        // no secondary action.
        onSecondaryClick()
        spec.secondaryActionTextSpec?.also { eventSpec ->
            EventLogger.logEvent(eventSpec.clickEventId)
        }
    }

    private fun handleDismissClick(onDismiss: () -> Unit, view: View) {
        onDismiss.invoke()
    }

    private fun handleCheckboxToggle(
        binding: IconedBannerCardBinding,
        checkbox: CheckBox,
        view: View
    ) {
        binding.primaryButton.isEnabled = checkbox.isChecked
    }

    private fun handlePrimaryClick(
        binding: IconedBannerCardBinding,
        button: ThemedButton,
        onPrimaryButtonClicked: (String) -> Unit,
        spec: UnlockPurchaseIncentivePromoSpec,
        view: View
    ) {
        val email = binding.emailEditText.text.toString()
        // Submits only when the button is enabled and the email field is non-empty. The text is
        // passed on as typed, with no trimming or format check.
        if (button.isEnabled && email.isNotEmpty()) {
            onPrimaryButtonClicked(email)
            spec.primaryActionTextSpec?.also { eventSpec ->
                EventLogger.logEvent(eventSpec.clickEventId)
            }
        }
    }
}
