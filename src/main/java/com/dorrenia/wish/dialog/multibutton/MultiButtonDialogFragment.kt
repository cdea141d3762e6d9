package com.dorrenia.wish.dialog.multibutton

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * A dialog with an optional icon or image, a title, a subtitle and a row (or stack) of buttons.
 * Pressing a button dismisses it with the button's tag as the result code; the close button and
 * a tap outside dismiss it without a result. Everything it shows travels in its arguments.
 */
open class MultiButtonDialogFragment<A : BaseActivity> : BaseDialogFragment<A>() {

    enum class DialogSize {
        SMALL,
        LARGE,
    }

    enum class ImageSize {
        SMALL,
        LARGE,
    }

    private val args: Bundle
        get() = arguments ?: Bundle()

    override fun isCancelable(): Boolean = args.getBoolean(ARG_CANCELABLE, true)

    override fun hasCustomBackground(): Boolean = args.getInt(ARG_BACKGROUND) == 0

    override fun getGravity(): Int = if (args.getBoolean(ARG_BOTTOM_SHEET)) Gravity.BOTTOM else Gravity.CENTER

    override fun getMaxWidth(): Int = if (args.getSerializable(ARG_SIZE) == DialogSize.SMALL) dp(280) else super.getMaxWidth()

    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val background = args.getInt(ARG_BACKGROUND)
        if (background != 0) {
            root.setBackgroundResource(background)
        }
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.setPadding(dp(24), dp(24), dp(24), dp(16))
        root.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        if (!args.getBoolean(ARG_HIDE_X)) {
            val close = ImageView(context)
            close.setImageResource(R.drawable.ic_close)
            close.contentDescription = context.getString(R.string.cancel)
            close.setOnClickListener { dismissFromUser() }
            root.addView(close, FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP or Gravity.END).apply {
                setMargins(dp(4), dp(4), dp(4), dp(4))
            })
        }

        val icon = args.getInt(ARG_ICON)
        if (icon != 0) {
            val iconView = ImageView(context)
            iconView.setImageResource(icon)
            content.addView(iconView, LinearLayout.LayoutParams(dp(48), dp(48)).apply { bottomMargin = dp(12) })
        }
        val image = args.getParcelable<WishImage>(ARG_IMAGE)
        val imageRes = args.getInt(ARG_IMAGE_RES)
        if (image != null || imageRes != 0) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val side = if (args.getSerializable(ARG_IMAGE_SIZE) == ImageSize.LARGE) dp(160) else dp(96)
            content.addView(imageView, LinearLayout.LayoutParams(side, side).apply { bottomMargin = dp(12) })
            if (image != null) {
                Glide.with(imageView).load(image.getUrlString(WishImage.ImageSize.MEDIUM)).into(imageView)
            } else {
                imageView.setImageResource(imageRes)
            }
        }

        val title = TextView(context)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        title.gravity = Gravity.CENTER
        bindText(title, args.getString(ARG_TITLE), args.getParcelable(ARG_TITLE_SPEC))
        content.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val subtitle = TextView(context)
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        subtitle.gravity = Gravity.CENTER
        bindText(subtitle, args.getCharSequence(ARG_SUBTITLE), args.getParcelable(ARG_SUBTITLE_SPEC))
        content.addView(subtitle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(8)
        })

        val items = args.getParcelableArrayList<MultiButtonItem>(ARG_BUTTONS) ?: arrayListOf()
        val stacked = args.getBoolean(ARG_STACKED) || items.size != 2
        val buttons = LinearLayout(context)
        buttons.orientation = if (stacked) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        for (item in items) {
            val params = if (stacked) {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48))
            } else {
                LinearLayout.LayoutParams(0, dp(48), 1f)
            }
            params.setMargins(dp(4), dp(8), dp(4), 0)
            buttons.addView(createButton(item), params)
        }
        content.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(16)
        })
        return root
    }

    private fun bindText(view: TextView, text: CharSequence?, spec: WishTextViewSpec?) {
        when {
            spec != null -> WishTextViewSpec.applyTextViewSpec(view, spec)
            !text.isNullOrEmpty() -> view.text = text
            else -> view.visibility = View.GONE
        }
    }

    private fun createButton(item: MultiButtonItem): View {
        val context = requireContext()
        val button = TextView(context)
        button.gravity = Gravity.CENTER
        // A button without text is OK, or Cancel for a text-only one.
        button.text = item.text ?: context.getString(
            if (item.buttonStyle == MultiButtonItem.ButtonStyle.TEXT_ONLY) R.string.cancel else R.string.ok
        )
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        if (item.iconTintColorId != 0) {
            button.setTextColor(ContextCompat.getColor(context, item.iconTintColorId))
        }
        if (item.buttonStyle == MultiButtonItem.ButtonStyle.DEFAULT) {
            button.setTypeface(button.typeface, Typeface.BOLD)
            when {
                item.iconId == 0 || item.iconType == MultiButtonItem.IconType.NONE -> Unit
                item.iconType == MultiButtonItem.IconType.DRAWABLE -> button.setBackgroundResource(item.iconId)
                else -> button.setBackgroundColor(ContextCompat.getColor(context, item.iconId))
            }
        }
        button.setOnClickListener { dismissWithResultCode(item.tag) }
        return button
    }

    /** Collects what the dialog shows; build() puts it into the new dialog's arguments. */
    open class Builder<A : BaseActivity> {
        private val args = Bundle()

        fun setTitle(title: String?): Builder<A> = apply { args.putString(ARG_TITLE, title) }

        fun setTitleSpec(spec: WishTextViewSpec?): Builder<A> = apply { args.putParcelable(ARG_TITLE_SPEC, spec) }

        fun setSubtitle(subtitle: CharSequence?): Builder<A> = apply { args.putCharSequence(ARG_SUBTITLE, subtitle) }

        fun setSubTitle(subtitle: CharSequence?): Builder<A> = setSubtitle(subtitle)

        fun setMessage(message: String?): Builder<A> = setSubtitle(message)

        fun setSubtitleSpec(spec: WishTextViewSpec?): Builder<A> = apply { args.putParcelable(ARG_SUBTITLE_SPEC, spec) }

        fun setButtons(buttons: List<MultiButtonItem>): Builder<A> = apply {
            args.putParcelableArrayList(ARG_BUTTONS, ArrayList(buttons))
        }

        fun setItems(buttons: List<MultiButtonItem>): Builder<A> = setButtons(buttons)

        fun setButtonOptions(buttons: List<MultiButtonItem>): Builder<A> = setButtons(buttons)

        /** Back to the defaults: normal size, close button shown, cancelable, side-by-side buttons. */
        fun withDefaults(): Builder<A> = apply {
            args.remove(ARG_SIZE)
            args.putBoolean(ARG_HIDE_X, false)
            args.putBoolean(ARG_CANCELABLE, true)
            args.putBoolean(ARG_STACKED, false)
        }

        fun applyDefaults(): Builder<A> = withDefaults()

        fun applyDefaultStyle(): Builder<A> = withDefaults()

        fun setCancelable(cancelable: Boolean): Builder<A> = apply { args.putBoolean(ARG_CANCELABLE, cancelable) }

        fun hideXButton(): Builder<A> = apply { args.putBoolean(ARG_HIDE_X, true) }

        fun hideCloseButton(): Builder<A> = hideXButton()

        fun setStacked(): Builder<A> = apply { args.putBoolean(ARG_STACKED, true) }

        fun setButtonsVertical(): Builder<A> = setStacked()

        fun setSize(size: DialogSize): Builder<A> = apply { args.putSerializable(ARG_SIZE, size) }

        fun setDialogSize(size: DialogSize): Builder<A> = setSize(size)

        fun setImage(image: WishImage?): Builder<A> = apply { args.putParcelable(ARG_IMAGE, image) }

        fun setImageUrl(url: String?): Builder<A> = setImage(url?.let { WishImage(it) })

        fun setImageSize(size: ImageSize?): Builder<A> = apply { args.putSerializable(ARG_IMAGE_SIZE, size) }

        fun setImageResId(resId: Int): Builder<A> = apply { args.putInt(ARG_IMAGE_RES, resId) }

        fun setIcon(resId: Int): Builder<A> = apply { args.putInt(ARG_ICON, resId) }

        fun setIconResId(resId: Int): Builder<A> = setIcon(resId)

        fun setBackgroundResource(resId: Int): Builder<A> = apply { args.putInt(ARG_BACKGROUND, resId) }

        fun setAsBottomSheet(): Builder<A> = apply { args.putBoolean(ARG_BOTTOM_SHEET, true) }

        fun build(): MultiButtonDialogFragment<A> {
            val fragment = MultiButtonDialogFragment<A>()
            fragment.arguments = Bundle(args)
            return fragment
        }
    }

    companion object {
        private const val ARG_TITLE = "ArgumentTitle"
        private const val ARG_TITLE_SPEC = "ArgumentTitleSpec"
        private const val ARG_SUBTITLE = "ArgumentSubtitle"
        private const val ARG_SUBTITLE_SPEC = "ArgumentSubtitleSpec"
        private const val ARG_BUTTONS = "ArgumentButtons"
        private const val ARG_CANCELABLE = "ArgumentCancelable"
        private const val ARG_HIDE_X = "ArgumentHideXButton"
        private const val ARG_STACKED = "ArgumentStacked"
        private const val ARG_SIZE = "ArgumentDialogSize"
        private const val ARG_IMAGE = "ArgumentImage"
        private const val ARG_IMAGE_SIZE = "ArgumentImageSize"
        private const val ARG_IMAGE_RES = "ArgumentImageResId"
        private const val ARG_ICON = "ArgumentIcon"
        private const val ARG_BACKGROUND = "ArgumentBackground"
        private const val ARG_BOTTOM_SHEET = "ArgumentBottomSheet"

        const val RESULT_YES = 1
        const val RESULT_NO = 2

        private fun yesNo(yes: String?, no: String?, yesBackground: Int = R.drawable.dialog_positive_button) = arrayListOf(
            MultiButtonItem(RESULT_YES, yes, R.color.white, yesBackground, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT),
            MultiButtonItem(RESULT_NO, no, R.color.main_secondary, 0, MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY),
        )

        /**
         * The full form. [imageResId] is shown as the image when no [image] is given; [iconResId]
         * above the title.
         */
        @JvmStatic
        fun createMultiButtonDialog(
            title: String?,
            subtitle: String?,
            imageResId: Int,
            iconResId: Int,
            hideXButton: Boolean,
            cancelable: Boolean,
            buttons: List<MultiButtonItem>,
            imageSize: ImageSize?,
            image: WishImage?,
            stacked: Boolean,
        ): MultiButtonDialogFragment<BaseActivity> {
            val builder = Builder<BaseActivity>().setTitle(title).setSubtitle(subtitle).setImageResId(imageResId)
                .setIcon(iconResId).setCancelable(cancelable).setButtons(buttons).setImageSize(imageSize).setImage(image)
            if (hideXButton) builder.hideXButton()
            if (stacked) builder.setStacked()
            return builder.build()
        }

        @JvmStatic
        fun newInstance(
            title: String?,
            subtitle: String?,
            imageResId: Int,
            iconResId: Int,
            hideXButton: Boolean,
            cancelable: Boolean,
            buttons: List<MultiButtonItem>,
            imageSize: ImageSize?,
            image: WishImage?,
            stacked: Boolean,
        ): MultiButtonDialogFragment<BaseActivity> = createMultiButtonDialog(
            title, subtitle, imageResId, iconResId, hideXButton, cancelable, buttons, imageSize, image, stacked
        )

        /** The server-styled form: title and subtitle specs instead of plain text. */
        @JvmStatic
        fun createMultiButtonDialog(
            titleSpec: WishTextViewSpec?,
            subtitleSpec: WishTextViewSpec?,
            iconResId: Int,
            hideXButton: Boolean,
            cancelable: Boolean,
            buttons: List<MultiButtonItem>,
        ): MultiButtonDialogFragment<BaseActivity> {
            val builder = Builder<BaseActivity>().setTitleSpec(titleSpec).setSubtitleSpec(subtitleSpec).setIcon(iconResId)
                .setCancelable(cancelable).setButtons(buttons)
            if (hideXButton) builder.hideXButton()
            return builder.build()
        }

        /** A message with an OK button. */
        @JvmStatic
        fun createErrorDialog(message: String?): MultiButtonDialogFragment<BaseActivity> = createErrorDialog(null, message)

        @JvmStatic
        fun createErrorDialog(title: String?, message: String?): MultiButtonDialogFragment<BaseActivity> =
            Builder<BaseActivity>().setTitle(title).setSubtitle(message).setButtons(listOf(MultiButtonItem.defaultItem())).build()

        @JvmStatic
        fun createMultiButtonErrorDialog(message: String?): MultiButtonDialogFragment<BaseActivity> = createErrorDialog(message)

        /** The spec's buttons, in order, give result codes 0, 1, ...; the first is the main one. */
        @JvmStatic
        fun createMultiButtonErrorDialog(spec: ErrorPopupSpec): MultiButtonDialogFragment<BaseActivity> {
            val buttons = spec.buttonSpecs.mapIndexed { index, buttonSpec ->
                if (index == 0) {
                    MultiButtonItem(index, buttonSpec.text, R.color.white, R.drawable.dialog_positive_button,
                        MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT)
                } else {
                    MultiButtonItem(index, buttonSpec.text, R.color.main_secondary, 0,
                        MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY)
                }
            }
            return createMultiButtonDialog(spec.titleSpec, spec.subtitleSpec, 0, false, true,
                buttons.ifEmpty { listOf(MultiButtonItem.defaultItem()) })
        }

        @JvmStatic
        fun newInstance(message: String?): MultiButtonDialogFragment<BaseActivity> = createErrorDialog(message)

        @JvmStatic
        fun createWithMessage(message: String?): MultiButtonDialogFragment<BaseActivity> = createErrorDialog(message)

        @JvmStatic
        fun createMessageDialog(title: String?, message: String?): MultiButtonDialogFragment<BaseActivity> =
            createErrorDialog(title, message)

        @JvmStatic
        fun createInfoDialog(title: String?, message: String?): MultiButtonDialogFragment<BaseActivity> =
            createErrorDialog(title, message)

        @JvmStatic
        fun createMultiButtonOkDialog(title: String?, message: String?): MultiButtonDialogFragment<BaseActivity> =
            createErrorDialog(title, message)

        /** An OK dialog with [imageResId] shown above the title. */
        @JvmStatic
        fun createMultiButtonOkDialog(title: String?, message: String?, imageResId: Int): MultiButtonDialogFragment<BaseActivity> =
            Builder<BaseActivity>().setTitle(title).setSubtitle(message).setImageResId(imageResId)
                .setButtons(listOf(MultiButtonItem.defaultItem())).build()

        /** One main button with result code [RESULT_YES] on the given background. */
        @JvmStatic
        fun createMultiButtonYesDialog(title: String?, message: String?, yes: String?, yesBackground: Int): MultiButtonDialogFragment<BaseActivity> =
            Builder<BaseActivity>().setTitle(title).setSubtitle(message).setButtons(yesNo(yes, null, yesBackground).subList(0, 1)).build()

        /** Yes gives [RESULT_YES], no gives [RESULT_NO]. */
        @JvmStatic
        fun createYesNoDialog(title: String?, message: String?, yes: String?, no: String?): MultiButtonDialogFragment<BaseActivity> =
            Builder<BaseActivity>().setTitle(title).setSubtitle(message).setButtons(yesNo(yes, no)).build()

        @JvmStatic
        fun createCustomMultiButtonYesNoDialog(title: String?, message: String?, yes: String?, no: String?): MultiButtonDialogFragment<BaseActivity> =
            createYesNoDialog(title, message, yes, no)

        @JvmStatic
        fun create(title: String?, message: String?, yes: String?, no: String?): MultiButtonDialogFragment<BaseActivity> =
            createYesNoDialog(title, message, yes, no)

        @JvmStatic
        fun createConfirmDialog(title: String?, message: String?, yes: String?, no: String?, yesBackground: Int): MultiButtonDialogFragment<BaseActivity> =
            Builder<BaseActivity>().setTitle(title).setSubtitle(message).setButtons(yesNo(yes, no, yesBackground)).build()

        /** OK ([RESULT_YES]) and Cancel ([RESULT_NO]) under the title and message. */
        @JvmStatic
        fun createConfirmationDialog(title: String?, message: String?): MultiButtonDialogFragment<BaseActivity> =
            Builder<BaseActivity>().setTitle(title).setSubtitle(message).setButtons(yesNo(null, null)).build()
    }
}
