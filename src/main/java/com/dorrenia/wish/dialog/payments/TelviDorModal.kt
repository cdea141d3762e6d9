/*
 * Shows a TelviDorContentView as a dialog. newInstance packs the spec and two optional result
 * codes into the arguments bundle. createContentView reads them back, keeps the spec in a field
 * and wires the view's three callbacks to dismissal. hasCustomBackground reads that field, so it
 * returns false until createContentView has stored a spec with rounded corners.
 */
package com.dorrenia.wish.dialog.payments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import telvidor.TelviDorContentView

/**
 * Dialog that shows an TelviDorSpec passed through its arguments bundle.
 */
class TelviDorModal : BaseDialogFragment<BaseActivity>() {

    companion object {
        fun newInstance(
            spec: TelviDorSpec,
            confirmSelection: Int?,
            cancelSelection: Int?,
        ): TelviDorModal {
            val modal = TelviDorModal()

            val arguments = Bundle()
            arguments.putParcelable("spec_key", spec)
            // Null codes are left out of the bundle rather than stored, so containsKey later tells
            // whether a code was given.
            confirmSelection?.let { arguments.putInt("confirm_selection", it) }
            cancelSelection?.let { arguments.putInt("cancel_selection", it) }

            modal.arguments = arguments
            return modal
        }
    }

    private var spec: TelviDorSpec? = null

    override fun hasCustomBackground(): Boolean {
        return spec?.roundedCorners == true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?,
    ): View? {
        val spec =
            arguments?.let {
                val param =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable("spec_key", TelviDorSpec::class.java)
                    } else {
                        it.getParcelable<Parcelable>("spec_key")
                    }
                param as? TelviDorSpec
            }

        // Without a readable spec, no content view is created.
        if (spec != null) {
            this.spec = spec

            val confirmSelection = arguments?.takeIf { it.containsKey("confirm_selection") }?.getInt("confirm_selection")
            val cancelSelection = arguments?.takeIf { it.containsKey("cancel_selection") }?.getInt("cancel_selection")
            val telviDorView = TelviDorContentView(requireActivity())
            // The first lambda only dismisses. The second uses the confirm code and the third the
            // cancel code, each falling back to a plain dismissal when its code was absent.
            telviDorView.bind(spec = this.spec!!, { dismissAllowingStateLoss() }, {
                if (confirmSelection != null) dismissWithResultCode(confirmSelection)
                else dismissAllowingStateLoss()
            }, {
                if (cancelSelection != null) dismissWithResultCode(cancelSelection)
                else dismissAllowingStateLoss()
            })
            return telviDorView.getView()
        } else {
            return null
        }
    }
}
