/*
 * Bottom-sheet dialog that shows spec-driven content fully expanded, at a fixed width on tablets.
 * setupSplash must run before the dialog is shown. It sets a background with a white fallback and
 * optional rounded top corners, then binds the content so that every button dismisses the dialog.
 */
package app.telvidor

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.WindowManager
import app.attrs.AppContextHolder
import app.fonts.ScreenUtils
import app.ui.extensions.toIntOrDefault
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pickup.setBackground

class TelviDorDialog(private val activityContext: Context) : BottomSheetDialog(activityContext) {
    private val content = TelviDorContent(activityContext)

    init {
        setContentView(content.getView())
        with (behavior) {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ScreenUtils.isTablet(context)) {
            window?.setLayout(
                AppContextHolder.resources.getDimensionPixelSize(R.dimen.tablet_dialog_width),
                WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    fun setupSplash(spec: TelviDorSpec, dismiss: () -> Unit) =
        GradientDrawable()
        .apply {
            shape = GradientDrawable.RECTANGLE
            setColor(spec.backgroundColor.toIntOrDefault(activityContext.getColorResource(R.color.white)))
            // Only the top corners are rounded
            spec.roundedCorners?.takeIf { it }?.let {
                // Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left,
                // so the four trailing zeros keep the bottom square.
                activityContext.getFloatDimension(R.dimen.corner_radius).let { radius ->
                    setCornerRadii(
                        floatArrayOf(
                            radius, radius,
                            radius, radius,
                            0f, 0f,
                            0f, 0f))
                }
            }
        }.let {
            setBackground(it)
            // Passing false keeps the content root from painting a solid color over this drawable.
            // dismiss serves as the header close action and as both button callbacks.
            content.bind(spec, dismiss, dismiss, dismiss, false)
        }

    companion object {
        /**
         * Creates the dialog, wires its own dismiss into every callback and shows it at once.
         */
        fun show(context: Context, spec: TelviDorSpec) =
            TelviDorDialog(context).apply { setupSplash(spec, this::dismiss) }.show()
    }
}
