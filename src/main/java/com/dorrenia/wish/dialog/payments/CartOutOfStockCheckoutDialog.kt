/*
 * Builds a non-cancelable out-of-stock checkout dialog from a CartOutOfStockCheckoutSpec that
 * create stores in the arguments. The title, description and first image are always bound. The
 * second image, the extra-items text and the two buttons are set up and made visible only when
 * their optional spec fields are non-null, and each of these steps is skipped when its field is
 * null. The yes button dismisses with result code 0 and the no button with 1, so the caller's
 * dialog callback can tell the two choices apart.
 */
package com.dorrenia.wish.dialog.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ProductItemBinding
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class CartOutOfStockCheckoutDialog : BaseDialogFragment<BaseActivity>() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        // Without the spec in the arguments, no content view is built.
        val spec = arguments?.getParcelable<CartOutOfStockCheckoutSpec>(PARCELABLE_SPEC) ?: return null
        val binding = ProductItemBinding.inflate(inflater, container, false)
        binding.apply {
            label3.text = spec.title
            titleText.text = spec.description
            leftImage.setImageUrl(spec.imageUrlFirst)
            // A null second URL skips the setVisible call for rightImage.
            spec.imageUrlSecond?.let {
                rightImage.setImageUrl(it)
                setVisible(rightImage)
            }
            spec.itemMoreText?.let {
                setVisible(label1)
                label1.text = it
            }
            // The yes text also gates the image view, which acts as a close control: it dismisses
            // without a result code, unlike label4 and label2.
            spec.yesButtonText?.let {
                label4.text = it
                label4.setOnClickListener {
                    dismissWithResultCode(0)
                }
                setVisible(label4)
                image.setOnClickListener {
                    dismiss()
                }
                setVisible(image)
            }
            spec.noButtonText?.let {
                label2.text = it
                label2.setOnClickListener {
                    dismissWithResultCode(1)
                }
                setVisible(label2)
            }
        }
        return binding.root
    }

    override fun consumesContentClicks(): Boolean {
        return false
    }

    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * The content width is a fixed dimension from resources.
     */
    override fun getContentWidth(): Int {
        return resources.getDimensionPixelSize(R.dimen.out_of_stock_cart_dialog_width)
    }


    companion object {
        /**
         * The key under which create stores the spec and createContentView reads it.
         */
        private const val PARCELABLE_SPEC = "CartOutOfStockCheckoutSpec"

        @JvmStatic
        fun create(spec: CartOutOfStockCheckoutSpec): CartOutOfStockCheckoutDialog {
            val outOfStockDialog = CartOutOfStockCheckoutDialog()
            val args = Bundle()
            args.putParcelable(PARCELABLE_SPEC, spec)
            outOfStockDialog.arguments = args
            return outOfStockDialog
        }
    }
}
