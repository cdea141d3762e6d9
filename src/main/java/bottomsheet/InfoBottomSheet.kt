package bottomsheet

import android.app.Activity
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet that tells the user something: an image, a title, a message and one button that
 * closes it. Parts left unset are not shown.
 */
class InfoBottomSheet private constructor(private val activity: Activity) {
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null
    @DrawableRes
    private var imageResource = 0

    fun setTitle(title: String?) = apply { this.title = title }

    fun setMessage(message: String?) = apply { this.message = message }

    fun setButtonText(buttonText: String?) = apply { this.buttonText = buttonText }

    fun setImageResource(@DrawableRes imageResource: Int) = apply { this.imageResource = imageResource }

    fun show(): BottomSheetDialog {
        val dialog = BottomSheetDialog(activity)
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        if (imageResource != 0) {
            content.addView(ImageView(activity).apply { setImageResource(imageResource) })
        }
        title?.let { content.addView(TextView(activity).apply { text = it; textSize = 20f; gravity = Gravity.CENTER }) }
        message?.let { content.addView(TextView(activity).apply { text = it; gravity = Gravity.CENTER }) }
        buttonText?.let {
            content.addView(Button(activity).apply {
                text = it
                setOnClickListener { dialog.dismiss() }
            })
        }
        dialog.setContentView(content)
        dialog.show()
        return dialog
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = InfoBottomSheet(activity)
    }
}
