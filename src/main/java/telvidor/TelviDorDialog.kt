/*
 * Shows a TelviDorContentView in a bottom sheet that opens fully expanded, with the sheet
 * background built by the dialog instead of the content. bind builds that background from the spec
 * before filling the content. The companion show binds a new dialog to dismiss itself and then
 * displays it. On tablets onCreate narrows the window to a fixed width.
 */
package telvidor

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import app.attrs.AppContextHolder
import app.fonts.ColorUtil
import app.fonts.ScreenUtils
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pickup.BottomSheetUtils

/**
 * Bottom sheet around TelviDorContentView. Close, primary and secondary actions all run the
 * dismiss action passed to bind.
 */
class TelviDorDialog(activityContext: Context) : BottomSheetDialog(activityContext) {

    /**
     * Kept for resolving colors and dimensions in bind.
     */
    private val activityContext = activityContext
    private val contentView: TelviDorContentView = TelviDorContentView(activityContext)

    init {
        // The inflated binding root becomes the sheet content. The wrapping TelviDorContentView
        // only fills that root.
        setContentView(contentView.getView())
        // Opens at full height instead of at the peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use a fixed dialog width on large-screen devices.
        if (ScreenUtils.isTablet(context)) {
            // Only the width is fixed; the height stays MATCH_PARENT.
            window?.setLayout(
                AppContextHolder.getResources().getDimensionPixelSize(R.dimen.telvidor_mega_medium_width),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    fun bind(spec: TelviDorSpec, dismissAction: () -> Unit): Unit? {
        val footerBackgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // R.color.white is the fallback passed to the parser.
            setColor(
                ColorUtil.parseColorOrDefault(
                    spec.backgroundColor,
                    activityContext.getColorResource(R.color.white)
                )
            )

            // roundedCorners is nullable; null counts as false and leaves all corners square.
            if (spec.roundedCorners == true) {
                val radius = activityContext.getFloatDimension(R.dimen.sheet_corner_radius)
                // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded.
                cornerRadii = floatArrayOf(
                    radius,
                    radius,
                    radius,
                    radius,
                    0f,
                    0f,
                    0f,
                    0f
                )
            }
        }
        BottomSheetUtils.setBackground(this, footerBackgroundDrawable)
        // Background setup is turned off so the content does not also apply the spec color over
        // the drawable above.
        return contentView.bind(
            spec = spec,
            dismissAction = dismissAction,
            onPrimaryButtonClicked = dismissAction,
            onSecondaryButtonClicked = dismissAction,
            shouldSetupBackground = false,
        )
    }

    companion object {
        fun show(context: Context, spec: TelviDorSpec) {
            TelviDorDialog(context).also {
                // it is the dialog, so every dismiss callback closes this one; bind runs before
                // show.
                it.bind(spec) { it.dismiss() }
                it.show()
            }
        }
    }
}
