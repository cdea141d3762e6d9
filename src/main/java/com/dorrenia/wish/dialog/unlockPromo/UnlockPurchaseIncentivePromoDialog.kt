/*
 * Shows a bottom-sheet promo card where the user submits an email to unlock a purchase incentive.
 * The companion show creates the dialog, keeps a weak activity reference and an activity-scoped
 * VisibilityViewModel, packs the spec into arguments and adds the dialog by transaction.
 * onCreateView reads the spec back, starts observing UnlockPromoViewModel and binds the card,
 * whose primary button sends the email to handleUnlockPromo. A success banner replaces the sheet
 * with an IconedBannerDialog, and an error spec is shown on the card itself.
 */
package com.dorrenia.wish.dialog.unlockPromo

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProviders
import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.views.common.IconedBannerDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import crashreporting.CrashReporter
import dagger.hilt.android.AndroidEntryPoint
import app.livedata.LazyViewModelFactory
import payments.IconedBannerCardView
import payments.VisibilityViewModel
import java.lang.ref.WeakReference

@AndroidEntryPoint
class UnlockPurchaseIncentivePromoDialog : Hilt_UnlockPurchaseIncentivePromoDialog() {
    private var spec: UnlockPurchaseIncentivePromoSpec? = null
    /**
     * activityRef and promoCallbacks are assigned only in show; on any other instance they stay
     * null and the safe calls in showBannerAndDismiss skip them.
     */
    private var activityRef: WeakReference<BaseActivity?>? = null
    private val viewModel by viewModels<UnlockPromoViewModel>()
    private var promoCallbacks: VisibilityViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.SheetDialog_NonDimmed).apply {
            // Opens fully expanded rather than in the behavior's default collapsed state.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val spec =
            arguments?.let {
                // The typed getParcelable overload exists from API 33; older releases use the
                // untyped call with a safe cast, so a wrong type yields null.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable("spec_key", UnlockPurchaseIncentivePromoSpec::class.java)
                } else {
                    it.getParcelable<Parcelable>("spec_key") as? UnlockPurchaseIncentivePromoSpec
                }
            } ?: return null
        this.spec = spec
        observeViewModel()
        return IconedBannerCardView(requireContext()).apply {
            bindSpec(
                spec,
                dismiss = { dismissAllowingStateLoss() },
                onPrimaryButtonClicked = { email ->
                    viewModel.handleUnlockPromo(email)
                },
                onSecondaryButtonClicked = {
                    dismissAllowingStateLoss()
                },
            )
        }
    }

    fun observeViewModel() {
        // Bound to viewLifecycleOwner, so observation ends with the view; a null banner spec, such
        // as a success response without one, leaves the sheet open.
        viewModel.bannerSpec.observe(viewLifecycleOwner) {
            it?.also {
                showBannerAndDismiss(it)
            }
        }
        viewModel.promoState.observe(viewLifecycleOwner) {
            // Only events carrying iconedErrorSpec reach the card, so ErrorEvent(hasErrorMessage =
            // false) changes nothing here; a null or non-card view makes the cast throw, and the
            // catch swallows it.
            it?.iconedErrorSpec?.also { errorSpec ->
                try {
                    (this.view as IconedBannerCardView).setError(errorSpec)
                } catch (e: Exception) {
                    // ignore
                }
            }
        }
    }

    private fun showBannerAndDismiss(spec: IconedBannerSpec) {
        // The banner is shown with the activity rather than this fragment before the sheet is
        // dismissed; promoCallbacks.show then runs on the activity-scoped VisibilityViewModel.
        activityRef?.get()?.also {
            IconedBannerDialog.show(it, spec)
        }
        dismissAllowingStateLoss()
        promoCallbacks?.show()
    }

    companion object {
        @SuppressLint("CommitTransaction")
        fun show(
            baseActivity: BaseActivity,
            spec: UnlockPurchaseIncentivePromoSpec,
        ): UnlockPurchaseIncentivePromoDialog {
            val dialog = UnlockPurchaseIncentivePromoDialog()
            dialog.activityRef = WeakReference(baseActivity)
            val viewModel =
                ViewModelProviders.of(
                    baseActivity,
                    LazyViewModelFactory {
                        VisibilityViewModel()
                    },
                )[VisibilityViewModel::class.java]

            dialog.promoCallbacks = viewModel

            val bundle =
                Bundle().apply {
                    putParcelable("spec_key", spec)
                }
            dialog.arguments = bundle

            // commit can throw IllegalStateException, for example once the activity has saved its
            // state; the failure is recorded and the unattached dialog is still returned.
            try {
                baseActivity
                    .supportFragmentManager
                    .beginTransaction()
                    .add(dialog, "UnlockPurchaseIncentivePromoDialog")
                    .commit()
            } catch (e: IllegalStateException) {
                CrashReporter.recordException(
                    Exception(
                        "Unlock Promo dialog may have already been terminated while this is running",
                    ),
                )
            }
            return dialog
        }
    }
}
