/*
 * Shows the saved-for-later list and turns the user's actions into events for
 * SaveForLaterViewModel. Taps on list rows reach the model through the adapter's intents, and
 * reaching the list's bottom, the header title and the remove dialog send events of their own. The
 * model answers on two streams. State is drawn by render, which switches between the header, the
 * progress bar and the list. One-off CartAction events are handled by handleNavigationEvent, which
 * opens screens, shows dialogs or toasts, or hands errors and loading to the host activity. Both
 * observers are registered before the first LoadEvent is sent.
 */
package com.dorrenia.wish.activity.cart.newcart.features.saveforlater

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressListBinding3
import app.cart.state.CartAction
import app.cart.state.EmptySaveForLaterState
import app.cart.state.GoToMerchantProfilePage
import app.cart.state.NoDataAction
import app.cart.state.NoOpAction
import app.cart.state.OpenProductEvent
import app.cart.state.ShowErrorEvent
import app.cart.state.ShowRemoveItemConfirmationDialog
import app.cart.state.ShowToastEvent
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SaveForLaterFragment :
    Hilt_SaveForLaterFragment<SaveForLaterActivity, ProgressListBinding3>() {

    private val viewModel: SaveForLaterViewModel by viewModels()
    /**
     * Set in onBindingReady. render finds the adapter again through binding.list.adapter with a
     * safe cast, so if no adapter is attached the state update is skipped.
     */
    private var adapter: SaveForLaterAdapter? = null

    override fun inflateBinding(): ProgressListBinding3 {
        return ProgressListBinding3.inflate(layoutInflater)
    }

    override fun onPageRefresh() {
        // no-op
    }

    override fun onPageReset() {
        // no-op
    }

    override fun onBindingReady(binding: ProgressListBinding3) {
        // The adapter starts from an empty Success state until the view model sends real state.
        // Its intents are observed with viewLifecycleOwner, so forwarding stops when the
        // fragment's view is destroyed.
        adapter = SaveForLaterAdapter(SaveForLaterState.Success()).apply {
            intents.observe(viewLifecycleOwner) { event -> viewModel.handleIntent(event) }
        }
        binding.list.apply {
            // With no item animator, items that change on a state update are redrawn at once
            // without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@SaveForLaterFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // This check runs on every scroll state change, including the move to idle, so
                    // Scroll(true) can be sent more than once while the list rests at its bottom.
                    if (isAtBottom(recyclerView)) {
                        viewModel.handleIntent(SaveForLaterViewEvent.Scroll(true))
                    }
                }
            })
        }
        binding.header.apply {
            // Tapping the header title sends the same LoadEvent as the first load.
            itemTitleText.setOnClickListener { viewModel.handleIntent(SaveForLaterViewEvent.LoadEvent) }
            itemSubtitleText.setText(R.string.activity_save_for_later_add_more_subtitle)
            actionText.setText(R.string.activity_save_for_later_add_more_action)
            itemImageView.setImageResource(R.drawable.ic_baseline_add_24)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.events.observe(viewLifecycleOwner) { event -> handleNavigationEvent(event) }
        viewModel.state.observe(viewLifecycleOwner) { viewState -> render(viewState) }
        // Sent after both observers are registered, so the state and events produced by this load
        // reach render and handleNavigationEvent.
        viewModel.handleIntent(SaveForLaterViewEvent.LoadEvent)
    }

    private fun handleNavigationEvent(event: CartAction) {
        when (event) {
            is OpenProductEvent -> openProductDetails(event.productId)
            is ShowErrorEvent -> showErrorMessage(event.errorMessage)
            is GoToMerchantProfilePage ->
                openMerchantProfile(event.merchantId, event.merchantDisplayName)
            is ShowRemoveItemConfirmationDialog -> showRemoveConfirmDialog(event.vid, event.imageUrl)
            is ShowToastEvent -> showSavedToast()
            // A move or removal request has ended; the page stays open for the list update.
            NoDataAction -> hideLoadingDialog()
            NoOpAction -> hideLoadingDialog()
        }
    }

    private fun isAtBottom(recyclerView: RecyclerView): Boolean {
        // Direction 1 checks downward scrolling. The result is also true when the whole list fits
        // on screen, because then it cannot scroll at all.
        return !recyclerView.canScrollVertically(1)
    }

    private fun openMerchantProfile(merchantId: String?, merchantDisplayName: String?) {
        // If either value is null, nothing opens and no error is shown.
        if (merchantId != null && merchantDisplayName != null) {
            val intent = MerchantProfileActivity.createIntent(merchantId, merchantDisplayName, null)
            requireActivity().startActivity(intent)
        }
    }

    private fun openProductDetails(productId: String?) {
        // When the fragment is detached, activity is null and no product page opens. A null
        // productId goes into WishProduct as an empty id.
        activity?.let { activity ->
            Intent().also { intent ->
                intent.setClass(activity, ProductDetailsActivity::class.java)
                ProductDetailsActivity.putProductExtra(intent, WishProduct(productId.orEmpty()))
                activity.startActivity(intent)
            }
        }
    }

    private fun render(viewState: SaveForLaterState) {
        when (viewState) {
            // Idle shows only the header, the add-more prompt whose title reloads the list.
            SaveForLaterState.Idle -> {
                binding.list.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.header.root.visibility = View.VISIBLE
            }
            SaveForLaterState.Loading -> {
                binding.header.root.visibility = View.GONE
                binding.list.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            is SaveForLaterState.Success -> {
                binding.header.root.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
                (binding.list.adapter as? SaveForLaterAdapter)?.updateViewState(viewState)

                // An empty list stays visible but blank, and the host activity shows its no-items
                // message instead.
                if (viewState.viewStates.isEmpty()) {
                    showNoItemsMessage()
                } else if (viewState.viewStates.any { it is EmptySaveForLaterState }) {
                    // For example, if three view states arrive and any of them is an
                    // EmptySaveForLaterState, the list scrolls to index 2, its last row.
                    binding.list.smoothScrollToPosition(viewState.viewStates.size - 1)
                }
            }
        }
    }

    private fun showErrorMessage(errorMessage: String?) {
        baseActivity.showErrorMessage(errorMessage)
    }

    private fun hideLoadingDialog() {
        baseActivity.hideLoadingDialog()
    }

    private fun closeActivity() {
        baseActivity.closeActivity()
    }

    private fun showNoItemsMessage() {
        baseActivity.showNoItemsMessage()
    }

    /**
     * Shows a confirmation dialog with two buttons. Button id 0 is the save action and id 1 is
     * cancel.
     */
    private fun showRemoveConfirmDialog(vid: String, imageUrl: String) {
        val saveForLaterItem =
            MultiButtonItem(
                0,
                getString(R.string.cart_save_for_later_save_item_text),
                R.color.dark_orange,
                R.drawable.ic_action_more_favorite,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT
            )
        val continueListedItem =
            MultiButtonItem(
                1,
                getString(R.string.cancel),
                R.color.main_primary,
                0,
                MultiButtonItem.IconType.NONE,
                MultiButtonItem.ButtonStyle.TEXT_ONLY
            )
        val buttonItems = arrayListOf(saveForLaterItem, continueListedItem)
        val dialogFragment: MultiButtonDialogFragment<SaveForLaterActivity> =
            MultiButtonDialogFragment.Builder<SaveForLaterActivity>().apply {
                setTitle(getString(R.string.cart_save_for_later_confirm_move_to_list))
                setSubTitle(null)
                setDialogSize(MultiButtonDialogFragment.DialogSize.SMALL)
                setImage(WishImage(imageUrl))
                setButtons(buttonItems)
                setIcon(R.drawable.ic_check)
                hideXButton()
            }.build()
        baseActivity.startDialog(dialogFragment, object : BaseDialogFragment.ResultListener {
            override fun onResult(dialogFragment: BaseDialogFragment<*>, id: Int, results: Bundle) {
                // Only id 0 sends ConfirmRemoveItem with the vid captured when the dialog was
                // built. Cancel and dismissal send nothing, so the item stays in the list.
                when (id) {
                    0 -> viewModel.handleIntent(SaveForLaterViewEvent.ConfirmRemoveItem(vid))
                }
            }

            override fun onDismissed(dialogFragment: BaseDialogFragment<*>) = Unit
        })
    }

    private fun showSavedToast() {
        val activity: Activity? = activity
        // The parent comes from the activity's R.id.root view. When the fragment is detached,
        // activity is null and the parent passed is null.
        val layout = layoutInflater.inflate(
            R.layout.toast_item_saved,
            activity?.findViewById<ViewGroup>(R.id.root)
        )
        val toast = Toast(context)
        // The toast spans the screen width at the bottom with no offset.
        toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
    }

    companion object
}
