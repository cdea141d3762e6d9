package rateapp

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import analytics.EventLogger
import com.dorrenia.wish.api.model.AppRatingOption

/**
 * The dialog that asks the user to rate the app: an icon, a title, a text and one button per
 * rating option. Choosing an option closes the dialog and hands the option to the listener; the X
 * closes it and logs the close event. With an auto-dismiss delay the dialog closes by itself.
 */
class RateAppDialogBuilder private constructor(private val activity: Activity) {
    private var title: String? = null
    private var body: String? = null
    private var ratingOptions: List<AppRatingOption> = emptyList()
    private var onRatingSelected: ((AppRatingOption) -> Unit)? = null
    private var closeEvent: EventLogger.TrackingEvent? = null
    @DrawableRes
    private var icon = 0
    private var autoDismissDelayMs = 0L

    fun setTitle(title: String?) = apply { this.title = title }

    fun setBody(body: String?) = apply { this.body = body }

    fun setRatingOptions(options: List<AppRatingOption>?, onRatingSelected: (AppRatingOption) -> Unit) = apply {
        ratingOptions = options ?: emptyList()
        this.onRatingSelected = onRatingSelected
    }

    fun setCloseEvent(closeEvent: EventLogger.TrackingEvent) = apply { this.closeEvent = closeEvent }

    fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }

    fun setAutoDismissDelay(delayMs: Long) = apply { autoDismissDelayMs = delayMs }

    fun show(): Dialog {
        val dialog = Dialog(activity)
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding / 2, padding, padding)
        }
        content.addView(ImageButton(activity).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = "Close"
            setOnClickListener {
                closeEvent?.send()
                dialog.dismiss()
            }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        if (icon != 0) {
            content.addView(ImageView(activity).apply { setImageResource(icon) })
        }
        title?.let { content.addView(TextView(activity).apply { text = it; textSize = 20f; gravity = Gravity.CENTER }) }
        body?.let { content.addView(TextView(activity).apply { text = it; gravity = Gravity.CENTER }) }
        for (option in ratingOptions) {
            content.addView(Button(activity).apply {
                text = option.text
                setOnClickListener {
                    dialog.dismiss()
                    onRatingSelected?.invoke(option)
                }
            })
        }
        dialog.setContentView(content)
        dialog.show()
        if (autoDismissDelayMs > 0) {
            Handler(Looper.getMainLooper()).postDelayed({ if (dialog.isShowing) dialog.dismiss() }, autoDismissDelayMs)
        }
        return dialog
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = RateAppDialogBuilder(activity)
    }
}
