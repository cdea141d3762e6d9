/*
 * Carries out the submission. submitIssue resolves a product id and sends the issue through the
 * IssueSubmitter taken from the service provider. It then routes the outcome to one of two
 * results. On success, a bottom sheet is shown inside the UI fragment's view lifecycle, the form
 * is reset, and closing the sheet pops the fragment. If the issue or product id is missing, or the
 * submit reports an error, the code shows a single-button dialog instead. In the missing-input
 * case it records an exception first.
 */
package com.dorrenia.wish.ui.activities.ppcx.reportissue

import androidx.lifecycle.lifecycleScope
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishPickerOption
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import crashreporting.CrashReporter
import pickup.PickupLocationBottomSheet
import app.peltavo.IssueSubmitter
import kotlinx.coroutines.launch

/**
 * Submits the reported product issue and shows the outcome to the user.
 */

class ReportIssueServiceFragment : ServiceFragment<ReportIssueActivity>() {

    /**
     * A single default button is shown, with title and message taken from string resources. This
     * dialog serves both the missing-input path and the submit-error path.
     */
    private fun showSuccessDialog() {
        val buttons = ArrayList<MultiButtonItem>()
        buttons.add(MultiButtonItem.defaultItem())
        val dialog: MultiButtonDialogFragment<BaseActivity> = MultiButtonDialogFragment.newInstance(
            getString(R.string.report_problem),
            getString(R.string.failure_title),
            0,
            0,
            false,
            true,
            buttons,
            null,
            null,
            false
        )
        activity2.showDialog(dialog)
    }

    fun submitIssue(
        issue: PeltaVo?,
        subIssue: WishPickerOption,
        product: WishProduct?,
        issueDescription: String?,
        productId: String?
    ) {
        // The product's own id wins over the passed one. For example, a null product with
        // productId "123" resolves to "123".
        val productId = product?.productId ?: productId
        // With either value missing, nothing is sent. The message names whichever of issue and
        // product is null.
        if (issue == null || productId == null) {
            CrashReporter.recordException(Exception(
                (if (issue == null) "Issue is null; " else "") +
                (if (product == null) "Product is null" else "")
            ))
            showSuccessDialog()
            return
        }
        // submit
        val issueSubmitter = mServiceProvider.get(IssueSubmitter::class.java)
        issueSubmitter.submit(
            issue.peltaVoType,
            subIssue.type ?: -1,
            productId,
            issueDescription,
            {
                // The success callback shows the sheet; the error callback receives the error
                // text.
                showSuccessSheet(this)
            },
            {errorText ->
                onSubmitError(this, errorText)
            }
        )
    }



    /**
     * Dismissing the sheet pops the fragment.
     */
    private fun showSuccessSheet(fragment: ReportIssueServiceFragment) {
        fragment.showOnSuccessBottomSheet {
            popToPrevious(fragment)
        }
    }

    private fun popToPrevious(fragment: ReportIssueServiceFragment) {
        fragment.activity2.popFragment()
    }

    private fun onSubmitError(fragment: ReportIssueServiceFragment, errorText: String) {
        fragment.showSuccessDialog()
    }

    /**
     * Both the button and the dismiss listener call onDismiss. Because touches outside do not
     * cancel the sheet, an outside tap does not close it.
     */
    private fun showOnSuccessBottomSheet(onDismiss: () -> Unit) {
        val sheet = PickupLocationBottomSheet.create(activity2)
        sheet.setCanceledOnTouchOutside(false)
        sheet.setButtonClickListener {
            onDismiss()
        }
        sheet.setOnDismissListener {
            onDismiss()
        }
        // The sheet is shown only if a ReportIssueFragment is found under the
        // "FragmentTagMainContent" tag.
        runWithUiFragmentByTag<BaseActivity, ReportIssueFragment>({ activity, fragment ->
            showSheetAndReset(sheet, activity, fragment)
        }, "FragmentTagMainContent")
    }

    /**
     * resetForm runs right after the launch and does not wait for the sheet to appear.
     */
    private fun showSheetAndReset(
        sheet: PickupLocationBottomSheet,
        activity: BaseActivity,
        uiFragment: ReportIssueFragment
    ) {

        // show bottom sheet
        uiFragment.viewLifecycleOwner.lifecycleScope.launch {
            // The sheet is shown in the UI fragment's view lifecycle scope, so the coroutine is
            // cancelled if that view is destroyed.
            sheet.show()
        }

        // reset ui fragment picers
        uiFragment.resetForm()
    }


}
