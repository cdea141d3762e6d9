/*
 * Shows a single-column list driven by ProfileListViewState. Subclasses supply the view model and
 * the adapter, wrap the adapter with createConcatAdapter to add a loading footer, and pass each
 * new state to updateViewState. Unfollow and finish actions go through the enclosing base activity
 * and do nothing when there is none.
 */
package app.follow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextRecyclerBinding
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.multibutton.customdialog.UnfollowConfirmationDialog
import com.dorrenia.wish.ui.button.ToggleLoadingButton
import com.dorrenia.wish.ui.loading.LoadingFooterView
import multiadapter.MultiAdapter
import ui.decoration.DividerDecoration
import app.ui.adapter.ViewWrapperAdapter

abstract class BaseListView<DATA : Any, VS : ProfileListViewState<DATA>, VH : RecyclerView.ViewHolder, VM : BaseListViewModel<DATA>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
)  : ConstraintLayout(context, attrs, defStyle) {

    abstract val viewModel: BaseListViewModel<DATA>

    /**
     * Shared by createConcatAdapter and updateViewState, so the visibility set in updateViewState
     * shows in the list that createConcatAdapter builds.
     */
    private val loadingFooter: LoadingFooterView by lazy { createLoadingFooter(context) }

    private fun createLoadingFooter(context: Context): LoadingFooterView {
        return LoadingFooterView(context).apply {
            setReserveSpaceWhenHidden(false)
        }
    }

    val binding by lazy { createBinding(this) }

    /**
     * This block must come after the binding declaration. Properties and init blocks run in source
     * order, so reading binding earlier would hit a delegate that is not yet set. The first read
     * inflates the layout into this view.
     */
    init {
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(context, 1)
            addItemDecoration(
                DividerDecoration(context, 1).apply {
                    // Applied only when the theme resolves this drawable.
                    this@with.getThemeDrawable(R.drawable.flat_white_divider_1dp)?.let {
                        setDrawable(it)
                    }
                    setIncludeEdges(true)
                }
            )
        }
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    abstract val adapter: ListAdapter<DATA, VH>

    private fun onUnfollowConfirmed(unfollowButton: ToggleLoadingButton, view: BaseListView<*, *, *, *>, objectId: String) {
        unfollowButton.buttonMode = ToggleLoadingButton.ButtonMode.SelectedLoading
        view.viewModel.unfollow(objectId)
    }

    private fun createBinding(view: BaseListView<*, *, *, *>): TextRecyclerBinding {
        return TextRecyclerBinding.inflate(view.getLayoutInflater(), view)
    }

    fun showMessage(message: String?): Unit? {
        return findBaseActivity()?.let { it.showMessage(message) }
    }

    fun finishWithReload(shouldReloadParent: Boolean?): Unit? {
        // A null or false flag keeps the activity open and returns Unit. Null comes back only when
        // no base activity exists.
        if (shouldReloadParent != true) return Unit
        return findBaseActivity()?.let {
            val intent = Intent()
            intent.putExtra("ExtraRequiresReload", true)
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    open fun updateViewState(viewState: VS?) {
        if (viewState == null) return

        // The spinner stays while more pages may come, even when the list is empty.
        loadingFooter.visibilityMode = if (viewState.noMoreItems) {
            LoadingFooterView.VisibilityMode.HIDDEN
        } else {
            LoadingFooterView.VisibilityMode.LOADING
        }
        // The title holds the empty or error text. For example, data=[] with isLoading=false shows
        // it, and data=[] with isLoading=true hides it.
        binding.titleText.setVisible(viewState.data.isEmpty() && !viewState.isLoading)

        adapter.submitList(viewState.data)
    }

    fun unfollowConfirmationDialog(objectId: String, unfollowButton: ToggleLoadingButton, subtitle: String): Unit? {
        return findBaseActivity()?.let { activity ->
            UnfollowConfirmationDialog.show(activity, subtitle) {
                // The button enters SelectedLoading and the unfollow request starts only from the
                // dialog's confirm callback.
                onUnfollowConfirmed(unfollowButton, this, objectId)
            }
            Unit
        }
    }

    fun setErrorMessage(errorMessage: String?) {
        binding.titleText.text = errorMessage
    }

    /**
     * The footer comes after baseAdapter, so it renders below the last item.
     */
    fun createConcatAdapter(baseAdapter: RecyclerView.Adapter<VH>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val loadingFooterAdapter = ViewWrapperAdapter(loadingFooter)
        return MultiAdapter(arrayOf(baseAdapter, loadingFooterAdapter))
    }
}
