/*
 * Shows a bottom sheet with a header title, an action list, a link button and a close icon, all
 * driven by a BottomSheetSpec. show() parcels the spec into the arguments and adds the fragment
 * through the host activity's fragment manager. onCreateView inflates the binding and then binds
 * the spec. Picking any action, whatever its id, only dismisses the sheet, and so does tapping the
 * icon. The link button opens WebViewActivity on the primary button's deeplink and leaves the
 * sheet open.
 */
package com.dorrenia.wish.activity.profile

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actionbar.ActionBarManager
import app.actionspec.ActionItemSpec
import app.actionspec.BottomSheetSpec
import app.actionspec.FeedItem
import app.binding.ActionListSheetBinding
import app.text2.applyTextViewSpecs
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import crashreporting.CrashReporter

/**
 * Bottom sheet with a header, an action list, a link button and a close icon. The spec's
 * contentItem must be FeedItem.ActionListFeedItem.
 */
class InfluencerBadgeBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {
        fun show(
            context: Context,
            spec: BottomSheetSpec
        ): InfluencerBadgeBottomSheetDialog {
            val dialog = InfluencerBadgeBottomSheetDialog()
            val args = Bundle()
            args.putParcelable("argSpec", spec)
            dialog.arguments = args

            try {
                (context as BaseActivity).supportFragmentManager.beginTransaction().apply {
                    add(dialog, "InfluencerBadgeBottomSheetDialog")
                    commit()
                }
            } catch (ise: IllegalStateException) {
                val exception =
                    Exception("InfluencerBadgeBottomSheetDialog may have already been terminated while this is running")
                CrashReporter.recordException(exception)
            }

            return dialog
        }

        private fun onActionSelected(
            self : InfluencerBadgeBottomSheetDialog,
            id: Int?,
            action: ActionItemSpec
        ) {
            // The id and the action are ignored, so every selection just closes the sheet.
            self.dismiss()
        }

        private fun onLinkClick(
            self : InfluencerBadgeBottomSheetDialog,
            spec: BottomSheetSpec,
            v: View
        ) {
            val intent = Intent().apply {
                setClass(self.requireContext(), WebViewActivity::class.java)
                // The URL comes from the spec's primary button and may be null.
                putExtra("ExtraUrl", spec.primaryButtonSpec?.deeplink)
                putExtra("ExtraHideActionBarItems", true)
                putExtra("ExtraHomeButtonMode", ActionBarManager.ActionBarIcon.X_ICON)
                putExtra("ExtraActionBarTitle", self.getString(R.string.influencer_program))
            }

            // The sheet is not dismissed here, so it is still showing when the user comes back
            // from the web view.
            self.startActivity(intent)
        }
        private fun onCloseClick(
            self : InfluencerBadgeBottomSheetDialog,
            v: View
        ) {
            self.dismiss()
        }
    }

    /**
     * Set in onCreateView before bindSpec runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionListSheetBinding

    private fun bindSpec(spec: BottomSheetSpec) {
        // If contentItem is any other FeedItem type, this cast throws ClassCastException.
        val contentItem = spec.contentItem as FeedItem.ActionListFeedItem
        with(binding) {
            // listOfNotNull yields zero or one spec, so a null header title passes no specs to
            // applyTextViewSpecs.
            titleText.applyTextViewSpecs("", *listOfNotNull(spec.headerTitleSpec).toTypedArray())

            // The impression is logged each time onCreateView finds a spec in the arguments.
            spec.impressionEventId?.let { EventLogger.trackEvent(it) }

            // One dimension is used for both width and height, so the spec passed as itemPadding
            // is square.
            val paddingDimen = requireContext().getPixelDimension(R.dimen.action_list_icon_size)
            val iconSpec = WishRectangularPropSpec(width = paddingDimen, height = paddingDimen)

            actionList.setup(
                contentItem.spec,
                itemPadding = iconSpec
            ) { id, action ->
                onActionSelected(this@InfluencerBadgeBottomSheetDialog, id, action)
            }

            actionButton.setOnClickListener { v -> onLinkClick(this@InfluencerBadgeBottomSheetDialog, spec, v) }

            iconImage.setOnClickListener { v -> onCloseClick(this@InfluencerBadgeBottomSheetDialog, v) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.WishTheme_BottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActionListSheetBinding.inflate(layoutInflater, container, false)

        arguments?.getParcelable<BottomSheetSpec>("argSpec")?.let(this::bindSpec)

        isCancelable = true
        return binding.root
    }
}
