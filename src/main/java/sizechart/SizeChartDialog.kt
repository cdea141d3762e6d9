/*
 * A bottom sheet dialog with a single-button layout. It opens fully expanded, is held to a fixed
 * width on tablets and logs an analytics event when set up. show builds the dialog, wires its
 * button to dismiss it and displays it, calling setUp before show.
 */
package sizechart

import analytics.EventLogger
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.attrs.AppContextHolder
import app.binding.ButtonBarBinding
import app.fonts.ScreenUtils
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pickup.setBackground

class SizeChartDialog(activityContext: Context) : BottomSheetDialog(activityContext) {
    /**
     * Inflated without a parent and set as the content during construction, before the init block
     * and onCreate run.
     */
    private val binding = ButtonBarBinding.inflate(LayoutInflater.from(activityContext), null, false).also { binding ->
        setContentView(binding.root)
    }

    init {
        // Opens fully expanded rather than at the collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun dismissOnClick(dismiss: () -> Unit, view: View?) {
        dismiss.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ScreenUtils.isTablet(context)) {
            window?.run {
                val dialogWidth = AppContextHolder.resources.getDimensionPixelSize(R.dimen.dialog_width)
                // On tablets the width comes from the dialog_width dimension and the height
                // matches the parent.
                setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    fun setUp(productId: String?, dismiss: () -> Unit) {
        // A click only runs the supplied dismiss callback.
        binding.button.setOnClickListener {
            dismissOnClick(dismiss, it)
        }

        setBackground(context.getDrawableResource(R.drawable.background))

        // productId may be null and is passed to the logger as given.
        EventLogger.logEventWithProduct(
            EventLogger.TrackingEvent.CLICK_REPORT_SIZE_CHART,
            productId
        )
    }

    companion object {
        fun show(context: Context, productId: String?) {
            SizeChartDialog(context).apply {
                setUp(productId) {
                    dismiss()
                }
                show()
            }
        }
    }
}
