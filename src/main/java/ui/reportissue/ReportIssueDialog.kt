/*
 * A bottom sheet that shows a PeltaVoListView as its content and passes on the issue the user
 * picks. The constructor sets the content and wires the image view to cancel the sheet. create
 * then fills in the title and the issue list. The caller's listener runs only after a pick, and
 * the sheet is dismissed first.
 */
package ui.reportissue

import android.content.Context
import app.text2.setVisible
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import com.dorrenia.wish.api_models.ppcx.reportissue.ProductIssuesModelSpec
import pickup.BottomSheetUtils
import pickup.SheetBuilder

class ReportIssueDialog(
    context: Context,
    setDefaultPeekHeight: Boolean,
) : SheetBuilder(context) {
    val contentView = PeltaVoListView(context)

    init {
        setContentView(contentView)
        if (setDefaultPeekHeight) {
            // The default peek height is applied only when asked for; create always passes false.
            BottomSheetUtils.setPeekHeight(context, this)
        }

        initViews()
    }

    private fun initViews() {
        val dialog = this
        contentView.binding.imageView.setOnClickListener { dialog.cancel() }
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            peltaVoModelSpec: ProductIssuesModelSpec,
            listener: PeltaVoListView.PeltaVoListener,
        ): ReportIssueDialog {
            // Built without the default peek height, so the sheet keeps whatever height
            // SheetBuilder uses by default.
            val dialog = ReportIssueDialog(
                context,
                false,
            )
            dialog.contentView.binding.titleText.run {
                // The title view is made visible before its text is set from the model's list
                // title.
                setVisible()
                text = peltaVoModelSpec.productIssuesListTitle
            }

            // Closes the dialog before passing the selected issue on
            dialog.contentView.setupWithPeltaVo(
                object : PeltaVoListView.PeltaVoListener {
                    override fun onIssueSelected(peltaVo: PeltaVo) {
                        dialog.dismiss()
                        listener.onIssueSelected(peltaVo)
                    }
                },
                peltaVoModelSpec.productIssuesList,
            )

            return dialog
        }
    }
}
