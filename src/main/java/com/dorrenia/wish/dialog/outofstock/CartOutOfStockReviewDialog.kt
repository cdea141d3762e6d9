/*
 * Shows a non-cancelable out-of-stock review dialog described by an OOSReviewDialogSpec. create
 * stores the spec in the fragment arguments, and createContentView reads it back to fill the
 * layout, returning no view if it is absent. The primary button reports result code 0, the
 * optional dismiss link reports 1, and b closes the dialog with no code.
 */
package com.dorrenia.wish.dialog.outofstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CartOutOfStockReviewBinding
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.OOSReviewDialogSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class CartOutOfStockReviewDialog : BaseDialogFragment<BaseActivity>() {
    companion object {
        private const val SPEC_KEY = "CartOutOfStockReviewSpec"

        fun create(spec: OOSReviewDialogSpec) =
            CartOutOfStockReviewDialog().apply {
                // Keeping the spec in arguments rather than in a field lets it survive the
                // framework recreating the fragment.
                arguments = Bundle().apply {
                    putParcelable(SPEC_KEY, spec)
                }
            }
    }

    override fun isCancelable(): Boolean = false

    override fun getContentWidth(): Int = resources.getDimensionPixelSize(R.dimen.thirty_six_padding)

    override fun consumesContentClicks(): Boolean = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = arguments?.getParcelable<OOSReviewDialogSpec>(SPEC_KEY)?.let { spec ->
        CartOutOfStockReviewBinding.inflate(inflater, container, false).also { ui ->
            with(ui) {
                b.setOnClickListener { dismiss() }
                e.text = spec.title ?: ""
                c.text = spec.message ?: ""
                // With no button text, f keeps its layout state and gets no click handler.
                spec.button?.let {
                    f.apply {
                        text = it
                        setOnClickListener { dismissWithResultCode(0) }
                    }
                }
                // An empty dismiss string counts as absent, so d is only made visible and
                // clickable when it has real text.
                spec.dismiss?.takeIf { it.isNotEmpty() }?.let {
                    d.apply {
                        setVisible()
                        text = it
                        setOnClickListener { dismissWithResultCode(1) }
                    }
                }
            }
        }.root
    }
}
