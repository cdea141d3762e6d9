/*
 * Shows a bottom sheet with a title and a QR code image that a view model loads from the given
 * extra parameters. The static show() method attaches the sheet by tag. onCreateView subscribes to
 * the view model's state and starts the load. Each state is then routed: an error closes the
 * sheet, loading shows a spinner, and loaded content fills the page. Once the image is set, the
 * window is pushed to full brightness and kept awake. Tapping the image closes the sheet.
 */
package com.dorrenia.wish.dialog.bottomsheet.qrcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import app.binding.ImageCardBinding3
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.image.NetworkImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import crashreporting.CrashReporter
import qrcode.QRCodeBottomSheetSpec
import qrcode.QRCodeBottomSheetViewModel
import qrcode.QRCodeBottomSheetViewState

class QRCodeBottomSheetFragment(
    private val extraParams: Map<String, String> = mapOf()
) : BottomSheetDialogFragment() {

    private lateinit var binding: ImageCardBinding3
    /**
     * Created on first access in onCreateView and scoped to this fragment, so the provider hands
     * back the same instance across configuration changes.
     */
    private val viewModel: QRCodeBottomSheetViewModel by lazy {
        ViewModelProviders.of(this).get(QRCodeBottomSheetViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ImageCardBinding3.inflate(inflater, container, false)
        binding.image.setOnClickListener { dialog?.dismiss() }
        viewModel.viewState.observe(
            this,
            {
                // Null states are skipped; each non-null state is rendered in full.
                it?.let { renderViewState(it) }
            }
        )
        viewModel.loadQRCodeBottomSheet(extraParams)
        return binding.root
    }

    private fun renderViewState(viewState: QRCodeBottomSheetViewState) {
        // Order matters: a state flagged as both errored and loading takes the error branch and
        // closes the sheet.
        when {
            viewState.isErrored -> {
                // Loading failed, so do not keep the dialog open
                dismiss()
                (activity as? BaseActivity)?.showErrorMessage(null)
            }
            // Only the loaded branch hides the spinner again; the error branch leaves it alone
            // because the sheet closes.
            viewState.isLoading -> binding.progressBar.setVisible()
            else -> {
                binding.progressBar.setGone()
                // A finished state without a spec hides the spinner and leaves the title and image
                // empty.
                viewState.bottomSheetSpec?.let {
                    fillPage(it)
                }
            }
        }
    }

    private fun fillPage(bottomSheetSpec: QRCodeBottomSheetSpec) {
        WishTextViewSpec.applyTextViewSpec(binding.title, bottomSheetSpec.titleTextSpec)
        binding.networkImage.setImageUrl(bottomSheetSpec.qrCodeUrl, NetworkImageView.ScaleType.FIT)
        setFullBrightness()
    }

    /**
     * Does nothing if the dialog or its window is not there yet.
     */
    private fun setFullBrightness() {
        dialog?.window?.let {
            // 1f is the top of the 0 to 1 window brightness range, which makes the code easier to
            // scan.
            val layoutParams = it.attributes.apply {
                screenBrightness = 1f
            }
            // The attributes are assigned back because the window applies brightness changes only
            // when its attributes are set.
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
    companion object {
        fun show(baseActivity: BaseActivity, extraParams: Map<String, String>) {
            val tag = "QRCodeBottomSheetFragment"
            // If the transaction cannot run, for example after the activity saved its state, the
            // exception is recorded and the sheet is never shown.
            try {
                QRCodeBottomSheetFragment(extraParams).apply {
                    baseActivity.supportFragmentManager.beginTransaction().add(this, tag).commit()
                }
            } catch (e: IllegalStateException) {
                CrashReporter.recordException(
                    Exception("$tag may have already been terminated while this is running")
                )
            }
        }
    }
}
