/*
 * Renders an image with a title and a subtitle text, configured from XML attributes at
 * construction or from an InfoImageSpec passed to bind. Construction inflates the binding and
 * applies the styled attributes through the same public setters that callers use. bind logs an
 * impression, fills the texts and image, wires a deeplink click, and appends a trailing chevron
 * image to each text whose spec does not hide it. The chevron resources and flags are saved and
 * restored through SavedState, and restoring marks the view as initialized.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.EventLogger
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InfoImageSpec
import com.dorrenia.wish.api.model.WishProduct
import crashreporting.CrashReporter
import app.binding.ImageTextLayoutBinding
import drawables.tintDrawable
import app.text2.getThemeDrawable
import app.text2.gravityFromString
import app.text2.layoutInflater
import app.text2.openDeeplink
import app.text2.setTextSpec
import app.attrs.AttributeIdTable
import app.device.SpanTextUtils

class InfoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmStatic
        fun createView(context: Context, product: WishProduct): View? {
            return product.infoImageSpec?.let { infoImageSpec ->
                InfoImageView(context).apply { bind(infoImageSpec) }
            }
        }
    }

    // Set once state has been restored; the XML attributes are then no longer applied.
    private var initialized: Boolean = false
    /**
     * Assigned at the start of init, before any setter reads it.
     */
    private lateinit var binding: ImageTextLayoutBinding

    init {
        // Passes 0 as the default style resource, so only the theme and defStyleAttr supply
        // defaults.
        init(attrs, defStyleAttr, 0)
    }

    @UiThread
    private fun appendChevron(chevron: Drawable, textView: TextView) {
        // Tints the chevron to the text's current colour.
        chevron.tintDrawable(textView.currentTextColor)
        // Scale the chevron to the text's ascent, keeping its aspect ratio
        val textHeight = -textView.paint.ascent()
        // The height follows the text ascent and the width keeps the drawable's aspect ratio: an
        // ascent of -30 gives a height of 30, so a drawable 12 wide and 24 high becomes 15 wide.
        chevron.setBounds(
            0,
            0,
            (textHeight / chevron.intrinsicHeight * chevron.intrinsicWidth).toInt(),
            textHeight.toInt()
        )
        // The text becomes a plain string before the image is appended, so existing spans are not
        // carried over, and each call adds another image.
        textView.text = SpanTextUtils.appendImage(textView.text.toString(), chevron)
    }

    @UiThread
    fun bind(infoImageSpec: InfoImageSpec): Unit? {
        // The impression is logged on every bind, not once per view.
        infoImageSpec.impressionEvent?.let { impressionEvent ->
            EventLogger.trackEvent(impressionEvent)
        }
        binding.titleText.setTextSpec(infoImageSpec.title)
        binding.actionText.setTextSpec(infoImageSpec.subtitle)
        infoImageSpec.imageUrl?.let { imageUrl ->
            binding.image.loadImage(imageUrl) {
                logImageLoadFailure(imageUrl)
            }
        }
        infoImageSpec.textContainerGravity?.let { textGravity ->
            setTextContainerGravity(gravityFromString(textGravity))
        }
        // The view becomes clickable only for a non-null, non-empty deeplink.
        infoImageSpec.deeplink?.let { deeplink ->
            if (deeplink.isNotEmpty()) {
                setOnClickListener { handleInfoImageClick(infoImageSpec) }
            }
        }
        // A chevron is shown only when the text spec exists and hideChevron returns false; a null
        // title gives null, which is not equal to false. The flags must be set before the two
        // update calls, which read them.
        titleShouldShowChevron = infoImageSpec.title?.hideChevron() == false
        subtitleShouldShowChevron = infoImageSpec.subtitle?.hideChevron() == false
        updateTitleChevron()
        updateSubtitleChevron()
        // Missing percents leave the guidelines where they are, e.g. at the XML defaults of 0 and
        // 1.
        infoImageSpec.textStartConstraintPercent?.let { percent ->
            setTextStartConstraintPercent(percent.toFloat())
        }
        return infoImageSpec.textEndConstraintPercent?.let { percent ->
            setTextEndConstraintPercent(percent.toFloat())
        }
    }

    private fun handleInfoImageClick(spec: InfoImageSpec) {
        openDeeplink(spec.deeplink)
        val clickEventId = spec.clickEventId
        // A null id or -1 means no click event is logged, though the deeplink still opens.
        if (clickEventId != null && clickEventId != -1) {
            val info = HashMap<String, String>()
            info["link"] = spec.deeplink.orEmpty()
            EventLogger.trackEventWithInfo(clickEventId, info)
        }
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // The binding is inflated before the early return, so it is set on both paths.
        binding = ImageTextLayoutBinding.inflate(layoutInflater, this)
        if (initialized) {
            return
        }
        val a = context.theme.obtainStyledAttributes(
            attrs,
            AttributeIdTable.InfoImageView,
            defStyleAttr,
            defStyleRes
        )
        // With no attributes set, the start and end guidelines at 0 and 1 span the full width, the
        // gravity centres vertically, both texts are visible, and there is no margin or padding.
        try {
            setTextStartConstraintPercent(a.getFloat(8, 0f))
            setTextEndConstraintPercent(a.getFloat(7, 1f))
            setTextContainerGravity(a.getInt(2, Gravity.CENTER_VERTICAL))
            setTitleVisibility(a.getInt(9, View.VISIBLE))
            setSubtitleVisibility(a.getInt(1, View.VISIBLE))
            setSubtitleTopMargin(a.getDimensionPixelOffset(0, 0))
            setTextContainerPadding(
                leftPx = a.getDimensionPixelOffset(4, 0),
                topPx = a.getDimensionPixelOffset(6, 0),
                rightPx = a.getDimensionPixelOffset(5, 0),
                bottomPx = a.getDimensionPixelOffset(3, 0),
            )
        } finally {
            // The TypedArray is recycled in finally, so it is released even if a setter throws.
            a.recycle()
        }
    }

    private fun logImageLoadFailure(url: String) {
        CrashReporter.recordException(Exception("Failed to load event image $url"))
    }

    @UiThread
    fun setSubtitleTopMargin(@Px marginPx: Int) {
        (binding.actionText.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // An unchanged margin skips reassigning layoutParams, which would request a new
            // layout; because apply is inline, this return leaves the whole function.
            if (topMargin == marginPx) {
                return
            }
            topMargin = marginPx
        }.let {
            binding.actionText.layoutParams = it
        }
    }

    @UiThread
    fun setSubtitleVisibility(visibility: Int) {
        binding.actionText.visibility = visibility
    }

    @UiThread
    fun setTextContainerGravity(gravity: Int) {
        binding.container.gravity = gravity
    }

    @UiThread
    fun setTextContainerPadding(
        @Px leftPx: Int,
        @Px topPx: Int,
        @Px rightPx: Int,
        @Px bottomPx: Int,
    ) {
        binding.container.setPadding(leftPx, topPx, rightPx, bottomPx)
    }

    @UiThread
    fun setTextEndConstraintPercent(ratio: Float) {
        binding.endGuideline.setGuidelinePercent(ratio)
    }

    @UiThread
    fun setTextStartConstraintPercent(ratio: Float) {
        binding.startGuideline.setGuidelinePercent(ratio)
    }

    @UiThread
    fun setTitleVisibility(visibility: Int) {
        binding.titleText.visibility = visibility
    }

    @UiThread
    fun updateSubtitleChevron() {
        // Appends only when the resource is nonzero and the flag is set; nothing here removes a
        // chevron appended earlier.
        getChevronDrawable(subtitleChevronRes, subtitleShouldShowChevron)?.let { chevron ->
            appendChevron(chevron, binding.actionText)
        }
    }

    @UiThread
    fun updateTitleChevron() {
        getChevronDrawable(titleChevronRes, titleShouldShowChevron)?.let { chevron ->
            appendChevron(chevron, binding.titleText)
        }
    }


    /**
     * Read by the update methods and saved across recreation; a value of 0 means no chevron.
     */
    var titleChevronRes: Int = R.drawable.ic_forward_arrow_blue
    var subtitleChevronRes: Int = R.drawable.ic_forward_arrow_blue
    var titleShouldShowChevron: Boolean = false
    var subtitleShouldShowChevron: Boolean = false

    /**
     * Adds the chevron settings to the base view state. The parcel holds the base state first and
     * then chevronState, and the private constructor reads them back in that order.
     */
    class SavedState : BaseSavedState {

        constructor(superState: Parcelable?) : super(superState) {}

        private constructor(parcel: Parcel) : super(parcel) {
            chevronState = parcel.readParcelable<ChevronState?>(ChevronState::class.java.classLoader)
        }

        var chevronState: ChevronState? = null

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(chevronState, flags)
        }

        class ChevronState(
            val titleChevronRes: Int,
            val subtitleChevronRes:
            Int, val titleShouldShowChevron: Boolean,
            val subtitleShouldShowChevron: Boolean
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Booleans are written as 1 or 0, in a fixed order that createFromParcel reads back
             * identically.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(titleChevronRes)
                dest.writeInt(subtitleChevronRes)
                dest.writeInt(if (titleShouldShowChevron) 1 else 0)
                dest.writeInt(if (subtitleShouldShowChevron) 1 else 0)
            }

            class ChevronStateCreator : Parcelable.Creator<ChevronState> {
                /**
                 * Any nonzero int reads as true.
                 */
                override fun createFromParcel(parcel: Parcel): ChevronState {
                    return ChevronState(
                        titleChevronRes = parcel.readInt(),
                        subtitleChevronRes = parcel.readInt(),
                        titleShouldShowChevron = parcel.readInt() != 0,
                        subtitleShouldShowChevron = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ChevronState?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ChevronState> = ChevronStateCreator()
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState =
                    SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> =
                    arrayOfNulls(size)
            }
        }
    }


    override fun onRestoreInstanceState(state: Parcelable?) {
        // States from other sources go straight to the superclass; only a SavedState restores
        // chevron settings.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // onSaveInstanceState always sets chevronState, and a SavedState without it throws here.
        // Only the fields are copied; no chevron is appended to the texts here.
        state.chevronState!!.run {
            this@InfoImageView.titleChevronRes = titleChevronRes
            this@InfoImageView.subtitleChevronRes = subtitleChevronRes
            this@InfoImageView.titleShouldShowChevron = titleShouldShowChevron
            this@InfoImageView.subtitleShouldShowChevron = subtitleShouldShowChevron
        }
        initialized = true
    }

    override fun onSaveInstanceState(): Parcelable {
        // Snapshots the current chevron settings, whatever state bind or the setters left them in.
        return SavedState(super.onSaveInstanceState()).apply {
            chevronState = SavedState.ChevronState(
                titleChevronRes,
                subtitleChevronRes,
                titleShouldShowChevron,
                subtitleShouldShowChevron
            )
        }
    }
}

/**
 * Shared by both update methods: returns null when the resource is 0 or the flag is off, otherwise
 * the drawable resolved from the theme.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun InfoImageView.getChevronDrawable(
    @DrawableRes res: Int,
    shouldShowChevron: Boolean
): Drawable? {
    return takeIf { res != 0 && shouldShowChevron }?.getThemeDrawable(res)
}
