/*
 * Shows a free-gift modal built from a FreeGiftModalSpec, with an optional rounded image, a title,
 * alert text, a close control and two action buttons. show() builds the fragment with the spec and
 * callback and hands it to the activity's showDialog. createContentView inflates the layout and
 * passes it to bindSpec. If the fragment has no spec, it records an exception and returns no view
 * instead. Both buttons log their click and dismiss the dialog, but only the primary button runs
 * the callback.
 */
package com.dorrenia.wish.activity.feed.freegift

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.freegift.FreeGiftModalSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import crashreporting.CrashReporter
import app.binding.ItemSummaryBinding
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.attrs.ImageLoaders
import app.shared.ui.TextViewState
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.logClickEvent
import app.text2.setGone
import app.text2.setVisible

/**
 * Nullable callback type. A null value leaves a button that only logs its click and dismisses.
 */
typealias LoilSwapActionCallback = (() -> Unit)?

typealias LoilCheckoutActionCallback = () -> Unit

class ClaimFreeGiftDialogFragment(
    private val spec: FreeGiftModalSpec? = null,
    private var listener: LoilSwapActionCallback = null,
) : BaseDialogFragment<BaseActivity>() {

    companion object {
        fun show(
            baseActivity: BaseActivity,
            spec: FreeGiftModalSpec,
            listener: LoilSwapActionCallback,
        ) {
            baseActivity.showDialog(
                ClaimFreeGiftDialogFragment(spec, listener)
            )
        }

        /**
         * Built on first use and then shared by every instance. All four corners get the
         * twelve_padding dimension as their radius.
         */
        private val roundedCorners: ImageRequestOptions by lazy {
            val radius: Float = WishApplication.getApplication().getFloatDimension(R.dimen.twelve_padding)
            ImageRequestOptions().transform2(
                RoundCornerTransform.GranularRoundCorner(radius, radius, radius, radius)
            )
        }
    }

    /**
     * Hides the button when the text spec is null or fromTextSpec turns it into null. Otherwise, a
     * click logs the event, runs the listener if there is one, and then dismisses, in that order.
     */
    private fun bindActionButton(button: TextView, textSpec: TextSpec?, listener: LoilSwapActionCallback) {
        val buttonState: TextViewState = fromTextSpec(textSpec ?: return button.setGone()) ?: return button.setGone()
        button.bindTextView(buttonState)
        button.setOnClickListener {
            buttonState.logClickEvent()
            listener?.invoke()
            this@ClaimFreeGiftDialogFragment.dismiss()
        }
    }

    private fun bindSpec(binding: ItemSummaryBinding, spec: FreeGiftModalSpec) {
        // The image is shown only when a URL exists. It is set to gone when the image spec or its
        // URL is null.
        spec.imageSpec?.imageUrl?.let { imageUrl ->
            ImageLoaders.forView(binding.firstImage)
                .load(imageUrl)
                .setOptions(roundedCorners)
                .intoView(binding.firstImage)
            binding.firstImage.setVisible()
        } ?: binding.firstImage.setGone()

        // When a spec or its conversion is null, the view keeps its inflated text.
        spec.titleSpec?.let { fromTextSpec(it)?.let { stateText -> binding.titleView.bindTextView(stateText) } }
        spec.alertTextSpec?.let { fromTextSpec(it)?.let { stateText -> binding.detailView.bindTextView(stateText) } }

        // secondImage works as a close control: it dismisses without calling any listener.
        binding.secondImage.setOnClickListener {
            dismiss()
        }

        // Only the primary button receives the callback. The secondary button logs its click and
        // dismisses.
        bindActionButton(button = binding.footerView, textSpec = spec.primaryActionButtonTextSpec, listener)
        bindActionButton(button = binding.priceView, textSpec = spec.secondaryActionButtonTextSpec, listener = null)

        // -1 means there is no impression event. The impression is sent each time the content view
        // is bound.
        spec.impressionEventId?.takeIf { id -> id != -1 }?.let { id -> EventLogger.trackEvent(id) }
    }

    override fun hasCustomBackground(): Boolean = true

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ItemSummaryBinding.inflate(inflater, container, false)
        spec?.let {
            bindSpec(binding, it)
            return binding.root
        }
        // Reached only when the fragment was built without a spec, as the default constructor
        // arguments allow.
        CrashReporter.recordException(
            IllegalStateException("null spec in ClaimFreeGiftDialogFragment")
        )
        return null
    }
}
