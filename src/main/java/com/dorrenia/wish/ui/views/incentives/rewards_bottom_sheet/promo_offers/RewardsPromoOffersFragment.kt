/*
 * Shows a list of promo offers inside a rewards bottom sheet. Depending on the view state it
 * observes from the view model, it shows a progress bar, a panel that can be tapped to reload, or
 * the list. User input goes to the view model as intents through handleIntent: the close button,
 * adapter events, scroll position, taps on the panel title and choices in confirmation dialogs.
 * One-off effects from the view model go through handleNavigationEvent. There they show or dismiss
 * child dialogs, show a toast, or call into the parent bottom sheet. State and effects are
 * observed only from onViewCreated, tied to the view lifecycle.
 */
package com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.promo_offers

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.incentives.common.ToastSpec
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.RewardsPromoOffersViewModel
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.views.common.dialogs.LoadingDialogFragmentV2
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationAction
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationDialogFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ProgressListBinding
import ui.decoration.ItemSpacingDecoration
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getDimensionPixelSize
import offers.promo.PromoAction
import offers.promo.PromoApplyAction
import offers.promo.PromoDismissAction
import offers.promo.PromoLoadingAction
import offers.promo.PromoRemoveAction
import offers.promo.PromoRetryAction
import offers.promo.OffersEffect
import offers.promo.OffersViewState
import offers.promo.ShowReplaceOfferConfirmationDialog
import offers.promo.ShowConfirmation
import offers.promo.ShowError
import offers.promo.PromoPartialState
import offers.promo.ShowToast
import promoadapter.RewardsPromoOffersRecyclerAdapter
import app.shared.ui.ConfirmationDialogViewState

@AndroidEntryPoint
class RewardsPromoOffersFragment : Hilt_RewardsPromoOffersFragment() {
    /**
     * Set in onCreateView. render reads it, and render runs only from observers registered in
     * onViewCreated, so the binding always exists by then.
     */
    lateinit var binding: ProgressListBinding

    private val viewModel: RewardsPromoOffersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, not onCreateView, so rebuilding the view alone does not request the
        // page again.
        viewModel.handleIntent(PromoAction.LoadPage)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ProgressListBinding.inflate(inflater, container, false)

        binding.closeButton.setOnClickListener {
            // Closing does not dismiss anything here. It only sends Reset, so any dismissal has to
            // come back from the view model as an effect.
            viewModel.handleIntent(PromoAction.Reset)
        }

        // Starts with a default Loaded state, so the list begins empty until render passes the
        // real state through updateViewState.
        val adapter = RewardsPromoOffersRecyclerAdapter(
            viewState = OffersViewState.Loaded(),
        )

        // Item interactions reach the view model through this stream. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        adapter.stateLiveData.observe(viewLifecycleOwner) {
            viewModel.handleIntent(it)
        }

        with(binding.recyclerView) {
            // Turns off item change animations, so each updateViewState redraws items in place.
            itemAnimator = null
            addItemDecoration(
                getDimensionPixelSize(R.dimen.spacing_md).let { spacingSize ->
                    ItemSpacingDecoration(0, 0, 0, spacingSize)
                },
            )
            // Kept in a local so the scroll listener can ask for the last visible position.
            val linearLayoutManager =
                LinearLayoutManager(context).also {
                    layoutManager = it
                }

            this.adapter = adapter
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        val lastVisiblePosition =
                            linearLayoutManager.findLastVisibleItemPosition()
                        // Fires on every onScrolled call, so one fling sends many repeated
                        // positions. When no item is visible the value is
                        // RecyclerView.NO_POSITION, which is -1.
                        viewModel.handleIntent(PromoAction.ScrollPosition(lastVisiblePosition))
                    }
                },
            )
        }

        // This panel is what Idle shows. Tapping its title sends LoadPage again.
        with(binding.textfieldItem) {
            titleText.setOnClickListener {
                viewModel.handleIntent(PromoAction.LoadPage)
            }
            subtitleText.setText(R.string.rewards_promo_offers_fragment_text)
            actionText.setText(R.string.rewards_promo_offers_fragment_text_2)
            imageView.setImageResource(R.drawable.reward_store_globe)
        }
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getViewEffects().observe(viewLifecycleOwner) {
            handleNavigationEvent(it)
        }
        viewModel.getState().observe(viewLifecycleOwner) {
            render(it)
        }
    }

    /**
     * Each branch leaves exactly one of the list, the panel or the progress bar visible. Only
     * Loaded pushes data into the adapter.
     */
    private fun render(viewState: OffersViewState) {
        when (viewState) {
            is OffersViewState.Loaded -> {
                binding.textfieldItem.root.isVisible = false
                binding.progressBar.isVisible = false
                binding.recyclerView.isVisible = true
                // The cast relies on the adapter set in onCreateView.
                with(binding.recyclerView.adapter as RewardsPromoOffersRecyclerAdapter) {
                    updateViewState(viewState)
                }
            }
            OffersViewState.Idle -> {
                binding.progressBar.isVisible = false
                binding.recyclerView.isVisible = false
                binding.textfieldItem.root.isVisible = true
            }
            OffersViewState.Loading -> {
                binding.recyclerView.isVisible = false
                binding.textfieldItem.root.isVisible = false
                binding.progressBar.isVisible = true
            }
        }
    }

    /**
     * The parentFragment casts assume this fragment is hosted in a
     * RewardsBottomSheetDialogFragment. Any other parent throws ClassCastException.
     */
    private fun handleNavigationEvent(event: OffersEffect) {
        when (event) {
            PromoDismissAction -> {
                (parentFragment as RewardsBottomSheetDialogFragment).dismissWithResult()
            }
            PromoApplyAction -> dismissConfirmationDialog()
            PromoRemoveAction -> dismissLoadingDialog()
            PromoPartialState -> showLoadingDialog()
            is ShowToast -> showToast(event.toastSpec)
            is ShowConfirmation -> showConfirmEvent(event)
            is ShowReplaceOfferConfirmationDialog -> showConfirmActionEvent(event)
            is ShowError -> showErrorDialog(event.message)
            // Unlike PromoDismissAction, which calls dismissWithResult, this closes the parent
            // with a plain dismiss.
            PromoLoadingAction -> {
                (parentFragment as RewardsBottomSheetDialogFragment).dismiss()
            }
            PromoRetryAction -> {
                (parentFragment as RewardsBottomSheetDialogFragment).showRewardOffers()
            }
        }
    }

    private fun showLoadingDialog() {
        val prevLoadingFragment =
            childFragmentManager.findFragmentByTag(LoadingDialogFragmentV2.getTag()) as? DialogFragment
        // Prevents stacking a second loading dialog while one is on screen. A dialog that is
        // already being removed does not count, so a new one is shown in that case.
        if (prevLoadingFragment?.dialog?.isShowing == true &&
            !prevLoadingFragment.isRemoving
        ) {
            return
        }
        val fragment = LoadingDialogFragmentV2()
        fragment.show(childFragmentManager, LoadingDialogFragmentV2.getTag())
    }

    /**
     * Does nothing when no loading dialog is found under the tag.
     */
    private fun dismissLoadingDialog() {
        (childFragmentManager.findFragmentByTag(LoadingDialogFragmentV2.getTag()) as? DialogFragment)?.dismiss()
    }

    private fun showErrorDialog(errorMessage: String) {
        // Shown with a null tag, so several error dialogs can stack and none of the tag lookups
        // here will find them.
        MultiButtonDialogFragment
            .newInstance(
                errorMessage,
            ).show(childFragmentManager, null)
    }

    /**
     * On Confirm, sends ApplyEnteredPromo with the promo code carried by the event, not one read
     * from the UI.
     */
    private fun showConfirmActionEvent(event: ShowReplaceOfferConfirmationDialog) {
        showConfirmationDialog(
            viewState = event.confirmationDialogViewState,
            onIntent = { intent ->
                when (intent) {
                    ConfirmationAction.Confirm -> {
                        viewModel.handleIntent(PromoAction.ApplyEnteredPromo(event.promoCode))
                    }
                }
            },
        )
    }

    /**
     * On Confirm, sends ApplyAvailableCoupon. No data from the event is passed back.
     */
    private fun showConfirmEvent(event: ShowConfirmation) {
        showConfirmationDialog(
            viewState = event.viewState,
            onIntent = { intent ->
                when (intent) {
                    ConfirmationAction.Confirm -> {
                        viewModel.handleIntent(PromoAction.ApplyAvailableCoupon)
                    }
                }
            },
        )
    }

    /**
     * Shared by both confirmation flows. Since both use ConfirmationDialogFragment.TAG, a second
     * request is dropped while either dialog is still showing.
     */
    private fun showConfirmationDialog(
        viewState: ConfirmationDialogViewState,
        onIntent: (ConfirmationAction) -> Unit,
    ) {
        val prev =
            (
                childFragmentManager
                    .findFragmentByTag(ConfirmationDialogFragment.TAG) as? DialogFragment
            )
        if (prev?.dialog?.isShowing == true && !prev.isRemoving) {
            return
        }

        val fragment =
            ConfirmationDialogFragment(
                viewState = viewState,
            )
        // The dialog's actions are observed with this fragment's view lifecycle, so onIntent keeps
        // running until this view is destroyed, not just until the dialog closes.
        fragment.getActions().observe(viewLifecycleOwner) { intent ->
            onIntent(intent)
        }
        fragment.show(childFragmentManager, ConfirmationDialogFragment.TAG)
    }

    private fun dismissConfirmationDialog() {
        (childFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) as? DialogFragment)?.dismiss()
    }

    private fun showToast(toastSpec: ToastSpec) {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.rewards_bottom_sheet_toast_layout, activity?.findViewById(R.id.toast_layout_root))
        // The !! throws if the inflated toast layout has no view with id text.
        val text = layout.findViewById<TextView>(R.id.text)!!
        text.bindTextView(toastSpec.titleSpec.fromTextSpec())
        val toast = Toast(context)
        // Together with zero offsets, this makes the toast span the screen width at the bottom.
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    companion object {
        /**
         * Equals the class's simple name, "RewardsPromoOffersFragment".
         */
        val FRAGMENT_TAG: String = RewardsPromoOffersFragment::class.java.simpleName
    }
}
