package com.dorrenia.wish.ui.activities.buoi.wishlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import annotations.AnnotationError
import annotations.WishEditAnnotationViewModel
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.UiFragment

/**
 * Edits the note of a wishlist product: Save sends the note, Delete removes the product once the
 * delete dialog is confirmed. Either success closes the screen with the server's confirmation
 * toaster, which the wishlist shows as it refreshes.
 */
class WishlistAnnotationEditFragment : UiFragment<WishlistAnnotationEditActivity>() {
    private val viewModel by viewModels<WishEditAnnotationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wishlist_annotation_edit_fragment, container, false)

    override fun initialize() {
        val data = getActivity2()?.editAnnotationData ?: return
        val view = requireView()
        val commentInput = view.requireViewById<EditText>(R.id.annotation_comment_input)
        val errorText = view.requireViewById<TextView>(R.id.annotation_comment_error)
        commentInput.setText(data.comment)
        view.requireViewById<View>(R.id.annotation_save_button).setOnClickListener {
            viewModel.submitComment(data.wishlistId, data.productId, commentInput.text.toString())
        }
        view.requireViewById<View>(R.id.annotation_delete_button).setOnClickListener {
            // Only the dialog's confirm button answers with a result; its other buttons just close it.
            getActivity2()?.showDialog(
                WishlistAnnotationDeleteDialog.newInstance(data.deleteConfirmationSpec),
                object : BaseDialogFragment.ResultListener {
                    override fun onResult(fragment: BaseDialogFragment<*>, resultId: Int, arguments: Bundle) {
                        viewModel.deleteItem(data.wishlistId, data.productId)
                    }

                    override fun onDismissed(fragment: BaseDialogFragment<*>) {}
                })
        }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.annotationSaved || state.productRemoved) {
                getActivity2()?.run {
                    setResult(Activity.RESULT_OK, Intent().putExtra("confirmation_toasterType", state.confirmationToasterSpec))
                    finish()
                }
            }
        }
        viewModel.errorEvents.observe(viewLifecycleOwner) { error ->
            errorText.text = when (error) {
                is AnnotationError.CommentError -> error.errorMessage
                is AnnotationError.GenericError -> error.errorMessage ?: getString(R.string.something_went_wrong)
            }
            errorText.visibility = View.VISIBLE
        }
    }
}
