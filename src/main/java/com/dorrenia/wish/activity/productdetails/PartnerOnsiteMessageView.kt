/*
 * Shows buy-now-pay-later messages for a product or a cart inside one padded container. Each
 * single-partner spec that is present adds its own child view: a Klarna SDK view, an Afterpay
 * price breakdown, a PayPal text with a heart icon, or a plain text. A multi-partner spec instead
 * clears the container and builds a single text from the view model's installment string, where
 * placeholders become logos and a clickable info icon. A change to the selected variation in the
 * activity-wide view model rebuilds only that multi-partner text, and only from a product passed
 * to setup(WishProduct). Each add step also resets the container's padding, so the last message
 * added decides it.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.device.SpannableBuilder
import app.fonts.FontUtil
import app.fonts.DrawableUtil
import app.livedata.ObserverAttachListener
import app.text2.applyTextViewSpec
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setPaddingNullable
import app.text2.setTextColorRes
import app.text2.setTextSizeRes
import app.text2.setVisible
import session.UserSession
import app.viewmodel.PartnerMessageViewModel
import analytics.EventLogger
import com.afterpay.android.view.AfterpayIntroText
import com.afterpay.android.view.AfterpayPriceBreakdown
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.AfterpayConfigurationSpec
import com.dorrenia.wish.api.model.AfterpayOnsiteMessage
import com.dorrenia.wish.api.model.KlarnaOnsiteMessage
import com.dorrenia.wish.api.model.PartnerOnsiteMessage
import com.dorrenia.wish.api.model.PaypalOnsiteMessage
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.osm.KlarnaOSMView
import crashreporting.CrashReporter
import spans.CenteredImageSpan

class PartnerOnsiteMessageView : FrameLayout {
    /**
     * Taken from the hosting activity, so other views of the same activity that ask for
     * PartnerMessageViewModel get this same instance and its selected variation.
     */
    private val viewModel: PartnerMessageViewModel
    /**
     * Set only by setup(WishProduct). The cart path never sets it, so variation changes do not
     * rebuild anything there.
     */
    private var wishProduct: WishProduct? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
    ) : super(context, attrs, defStyle)

    init {
        val dimenSmall = getDimensionPixelSize(R.dimen.sixteen_padding)
        val dimenXSmall = getDimensionPixelSize(R.dimen.partner_message_vertical_padding)
        setPaddingNullable(dimenSmall, dimenXSmall, dimenSmall, dimenXSmall)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val activity = getBaseActivity()
        viewModel = ViewModelProviders.of(activity).get(PartnerMessageViewModel::class.java)
        val liveData = viewModel.getSelectedVariationId()
        // A change to the selected variation rebuilds the multi-partner message from the product
        // stored by setup(WishProduct); without one, the single-partner messages are kept.
        val observer = Observer<String> { onDataChanged() }
        // observeForever is not tied to a lifecycle. If the live data already holds a value,
        // onDataChanged runs right here while wishProduct is still null, and nothing happens.
        liveData.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }

    private fun onDataChanged() {
        // Only the multi-partner message depends on the variation; the single-partner children are
        // left as they are.
        if (wishProduct?.partnerOnsiteMessage?.multiPartnerOnsiteMessage != null) {
            addMultiPartnerMessage()
        }
    }

    /**
     * Children are added in call order: Klarna, Afterpay, PayPal, general. When a multi-partner
     * spec is also present, addMultiPartnerMessage then removes all of them and leaves only its
     * own text.
     */
    fun setup(wishProduct: WishProduct?) {
        this.wishProduct = wishProduct
        wishProduct?.partnerOnsiteMessage?.let { partnerOnsiteMessage ->
            partnerOnsiteMessage.klarnaOnsiteMessage?.let { addKlarnaMessage(it) }
            partnerOnsiteMessage.afterpayOnsiteMessage?.let { addAfterpayMessage(it) }
            partnerOnsiteMessage.paypalOnsiteMessage?.let { addPaypalMessage(it) }
            partnerOnsiteMessage.generalOnsiteMessage?.let { addGeneralMessage(it) }

            if (partnerOnsiteMessage.multiPartnerOnsiteMessage != null) {
                addMultiPartnerMessage()
            }
        }
    }

    /**
     * Clearing first keeps repeated cart binds from stacking old children. The padding set
     * afterwards overrides whatever the add steps set, leaving only a four-padding top gap.
     */
    fun setupForCart(spec: PartnerOnsiteMessage?) {
        removeAllViews()
        setup(spec)

        setPaddingNullable(
            0,
            getDimensionPixelSize(R.dimen.four_padding),
            0,
            0,
        )
        background = null
    }

    /**
     * Adds only single-partner views. It neither stores a product nor builds the multi-partner
     * text.
     */
    fun setup(spec: PartnerOnsiteMessage?) {
        spec?.klarnaOnsiteMessage?.let { addKlarnaMessage(it) }
        spec?.afterpayOnsiteMessage?.let { addAfterpayMessage(it) }
        spec?.paypalOnsiteMessage?.let { addPaypalMessage(it) }
        spec?.generalOnsiteMessage?.let { addGeneralMessage(it) }
    }

    private fun addKlarnaMessage(klarnaOnsiteMessage: KlarnaOnsiteMessage) {
        val klarnaView = KlarnaOSMView(context)
        // The cast throws a ClassCastException if the view's context is not a BaseActivity.
        klarnaView.hostActivity = context as BaseActivity
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        klarnaView.setClientId(klarnaOnsiteMessage.clientId)
        klarnaView.placementKey = klarnaOnsiteMessage.placementKey
        klarnaView.locale = klarnaOnsiteMessage.locale
        klarnaView.purchaseAmount = klarnaOnsiteMessage.purchaseAmount
        klarnaView.setEnvironment(klarnaOnsiteMessage.environment)
        klarnaView.region = klarnaOnsiteMessage.region
        klarnaView.theme = klarnaOnsiteMessage.theme

        addView(klarnaView, layoutParams)
        // The view is attached before render, and render reports its result through the callback:
        // an error, or null on success.
        klarnaView.render { error -> onKlarnaRendered(klarnaOnsiteMessage, error) }
    }

    private fun onKlarnaRendered(
        klarnaOnsiteMessage: KlarnaOnsiteMessage,
        error: KlarnaMobileSDKError?,
    ) {
        // On error the whole container is hidden, including any other partner messages already
        // added. The impression is logged only on success.
        if (null != error) {
            // Hide the message when rendering fails.
            setGone()
            CrashReporter.recordException(Exception(error.message))
        } else {
            EventLogger.trackEvent(klarnaOnsiteMessage.impressionEventId)
        }
    }

    private fun addAfterpayMessage(afterpayOnsiteMessage: AfterpayOnsiteMessage) {
        // Applies the configuration spec before the price breakdown view is created.
        AfterpayConfigurationSpec.configure(afterpayOnsiteMessage.afterpayConfigurationSpec)

        AfterpayPriceBreakdown(context).apply {
            totalAmount = afterpayOnsiteMessage.getTotalAmount()
            introText = AfterpayIntroText.EMPTY
            this@PartnerOnsiteMessageView.addView(this)
        }

        val smallPadding = getDimensionPixelSize(R.dimen.eight_padding)
        // Uses eight padding on all sides. A PayPal or general message added later replaces this
        // with sixteen horizontal and eight vertical.
        setPaddingNullable(smallPadding, smallPadding, smallPadding, smallPadding)
        setVisible()
        EventLogger.trackEvent(afterpayOnsiteMessage.impressionEventId)
    }

    private fun addPaypalMessage(paypalOnsiteMessage: PaypalOnsiteMessage) {
        val view = TextView(context)
        view.applyTextViewSpec(paypalOnsiteMessage.textSpec)
        // A tap anywhere on the text opens the learn-more page, not only on the icon.
        view.setOnClickListener { v -> openLearnMore(paypalOnsiteMessage, v) }

        getThemeDrawable(R.drawable.asset_purple_heart)?.let { drawable ->
            val originalText = view.text
            // Runs after applyTextViewSpec, so the drawable is sized to the line height of the
            // styled text. If the drawable is null, the text stays unchanged.
            DrawableUtil.sizeToLineHeight(drawable, view)
            // The image span covers a single space, which it replaces on screen. A second, plain
            // space separates the icon from the original text, giving "[heart] text".
            val span = ImageSpan(drawable)
            val spannableText = SpannableBuilder()
                .beginSpan(span)
                .appendText(" ")
                .endSpan()
                .appendText(" ")
                .appendSequence(originalText)
                .build()

            view.text = spannableText
        }

        addView(
            view,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )

        val verticalPadding = getDimensionPixelSize(R.dimen.eight_padding)
        val horizontalPadding = getDimensionPixelSize(R.dimen.sixteen_padding)
        setPaddingNullable(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )

        setVisible()
    }

    private fun addGeneralMessage(generalOnsiteMessage: WishTextViewSpec) {
        val view = TextView(context)
        view.applyTextViewSpec(generalOnsiteMessage)
        addView(
            view,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ),
        )

        val verticalPadding = getDimensionPixelSize(R.dimen.eight_padding)
        val horizontalPadding = getDimensionPixelSize(R.dimen.sixteen_padding)
        setPaddingNullable(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )

        setVisible()
    }

    private fun openLearnMore(message: PaypalOnsiteMessage, view: View) {
        val intent = Intent(context, WebViewActivity::class.java)
        // Passes the spec's URL to the web view activity under the "ExtraUrl" key. The view
        // parameter is not used.
        intent.putExtra("ExtraUrl", message.learnMoreUrl)
        context.startActivity(intent)
    }

    private fun addMultiPartnerMessage() {
        // Removing all children first makes each variation change replace the previous text rather
        // than add another.
        removeAllViews()

        val spec = wishProduct?.partnerOnsiteMessage?.multiPartnerOnsiteMessage
        if (spec != null) {
            val installmentText = viewModel.getInstallmentText(wishProduct)
            // With no installment text for the current product and variation, the container is
            // hidden and left empty.
            if (null == installmentText) {
                setGone()
                return
            }

            val messageView = TextView(context)
            messageView.setTextSizeRes(R.dimen.text_normal)
            messageView.setTextColorRes(R.color.black)
            messageView.letterSpacing = ResourcesCompat.getFloat(
                messageView.context.resources,
                R.dimen.partner_message_installment_letter_spacing,
            )
            // Letter spacing and vertical shift come from float dimension resources, not from
            // pixel sizes.
            messageView.translationY = ResourcesCompat.getFloat(
                messageView.context.resources,
                R.dimen.partner_message_installment_translation_y,
            )

            val typeface = FontUtil.getTypefaceForStyle(Typeface.NORMAL)
            // If no normal-style typeface is available, the TextView keeps its default.
            if (null != typeface) {
                messageView.typeface = typeface
            }

            val spannable = SpannableStringBuilder(installmentText)
            // Set the klarna logo.
            val klarnaIdx = installmentText.indexOf(spec.klarnaPlaceholder)
            if (klarnaIdx >= 0) {
                spannable.setSpan(
                    ImageSpan(
                        context,
                        R.drawable.partner_message_multiple_klarna,
                        DynamicDrawableSpan.ALIGN_BASELINE,
                    ),
                    klarnaIdx,
                    klarnaIdx + spec.klarnaPlaceholder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            // Set the Afterpay logo.
            val afterpayPlaceholder = spec.afterpayPlaceholder
            if (afterpayPlaceholder != null) {
                val afterpayIdx = installmentText.indexOf(afterpayPlaceholder)
                // The user-profile value may be null. The stdlib's nullable equals returns false
                // for null, so a missing profile or country code selects the non-US logo.
                val drawableId = if (UserSession.getInstance().userProfileLiveData.value?.countryCode.equals("US", ignoreCase = true)) {
                    R.drawable.partner_message_multiple_afterpay_US
                } else {
                    R.drawable.partner_message_multiple_afterpay_others
                }
                if (afterpayIdx >= 0) {
                    val afterpayDrawable = CenteredImageSpan(context, drawableId, 1)
                    spannable.setSpan(
                        afterpayDrawable,
                        afterpayIdx,
                        afterpayIdx + afterpayPlaceholder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }

            // Set the Clearpay logo.
            val clearpayPlaceholder = spec.clearpayPlaceholder
            if (clearpayPlaceholder != null) {
                val clearpayIdx = installmentText.indexOf(clearpayPlaceholder)
                if (clearpayIdx >= 0) {
                    val clearpayDrawable = CenteredImageSpan(context, R.drawable.partner_message_multiple_clearpay, 1)
                    spannable.setSpan(
                        clearpayDrawable,
                        clearpayIdx,
                        clearpayIdx + clearpayPlaceholder.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
            }

            // Set the info logo.
            val infoIdx = installmentText.indexOf(spec.infoPlaceholder)
            if (infoIdx >= 0) {
                // A ClickableSpan receives taps only when the TextView uses a link movement
                // method. It is set only when an info placeholder exists.
                messageView.movementMethod = LinkMovementMethod.getInstance()
                spannable.setSpan(
                    ImageSpan(context, R.drawable.partner_message_multiple_info),
                    infoIdx,
                    infoIdx + spec.infoPlaceholder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // The click span covers the same range as the info icon, so tapping the icon opens
                // spec.deeplink.
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            this@PartnerOnsiteMessageView.openDeeplink(spec.deeplink)
                        }
                    },
                    infoIdx,
                    infoIdx + spec.infoPlaceholder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }

            messageView.setText(spannable, TextView.BufferType.SPANNABLE)
            addView(
                messageView,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                ),
            )

            // The container is shown again in case an earlier variation hid it; the return skips
            // the final setGone.
            setVisible()
            return
        }

        // Reached only when the product has no multi-partner spec.
        setGone()
    }
}
