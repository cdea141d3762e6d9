/*
 * Shows a bottom sheet of report actions for a profile. show() parcels a BottomSheetSpec into the
 * arguments and adds the fragment through the host activity's fragment manager. onCreateView
 * inflates the binding and then binds the spec, which logs the impression and fills the action
 * list. When an action is picked, its id is mapped through ProfileReportType; REPORT_PROFILE opens
 * WebViewActivity on that item's deeplink. Every selection then dismisses the sheet.
 */
package com.dorrenia.wish.activity.profile

import analytics.EventLogger
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actionbar.ActionBarManager
import app.actionspec.ActionItemSpec
import app.actionspec.BottomSheetSpec
import app.actionspec.FeedItem
import app.binding.ActionListBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import crashreporting.CrashReporter

/**
 * Bottom sheet of report actions. The spec's contentItem must be FeedItem.ActionListFeedItem.
 */
class ActionMoreReportBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {
        fun show(
            context: Context,
            spec: BottomSheetSpec
        ): ActionMoreReportBottomSheetDialog {
            val dialog = ActionMoreReportBottomSheetDialog()
            val args = Bundle()
            args.putParcelable("argSpec", spec)
            dialog.arguments = args

            try {
                (context as BaseActivity).supportFragmentManager.beginTransaction().apply {
                    add(dialog, "ActionMoreReportBottomSheetDialog")
                    commit()
                }
            } catch (ise: IllegalStateException) {
                val exception =
                    Exception("ActionMoreReportBottomSheetDialog may have already been terminated while this is running")
                CrashReporter.recordException(exception)
            }

            return dialog
        }

        private fun onActionSelected(
            self : ActionMoreReportBottomSheetDialog,
            id: Int?,
            action: ActionItemSpec
        ) {
            // Only id 1 maps to REPORT_PROFILE. A null id or any other value, such as 2, gives
            // null, so nothing opens, but the sheet is still dismissed.
            val type = ProfileReportType.fromValue(id)
            when (type) {
                ProfileReportType.REPORT_PROFILE -> {
                    val intent = Intent().apply {
                        setClass(self.requireContext(), WebViewActivity::class.java)
                        // The URL comes from the selected action's banner spec and may be null.
                        putExtra("ExtraUrl", action.itemBannerSpec?.deeplink)
                        putExtra("ExtraHideActionBarItems", true)
                        putExtra("ExtraHomeButtonMode", ActionBarManager.ActionBarIcon.X_ICON)
                        putExtra("ExtraActionBarTitle", self.getString(R.string.report_a_problem))
                    }

                    self.startActivity(intent)
                }
                null -> {}
            }

            self.dismiss()
        }
    }

    /**
     * Assigned in onCreateView before bindSpec runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionListBinding

    fun bindSpec(spec: BottomSheetSpec) {
        val binding = binding
        // If contentItem is any other FeedItem type, this cast throws ClassCastException.
        val contentItem = spec.contentItem as FeedItem.ActionListFeedItem
        spec.impressionEventId?.let { EventLogger.trackEvent(it) }

        // One dimension is used for both width and height, so the spec passed as itemPadding is
        // square.
        val paddingDimen = requireContext().getPixelDimension(R.dimen.action_list_icon_size)
        val iconSpec = WishRectangularPropSpec(width = paddingDimen, height = paddingDimen)

        with(binding) {
            actionList.setup(
                contentItem.spec,
                itemPadding = iconSpec
            ) { id, action ->
                onActionSelected(this@ActionMoreReportBottomSheetDialog, id, action)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.WishTheme_BottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActionListBinding.inflate(layoutInflater, container, false)

        // If the arguments or the spec are missing, the inflated view is returned with nothing
        // bound.
        arguments?.getParcelable<BottomSheetSpec>("argSpec")?.let(this::bindSpec)

        isCancelable = true
        return binding.root
    }
}
