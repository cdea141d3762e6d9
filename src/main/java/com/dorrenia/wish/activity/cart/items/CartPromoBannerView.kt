/*
 * Shows a promo banner driven by a CartPromoBannerSpec, and assigning the spec hides the view or
 * rebuilds its contents. Text lines are created at runtime and chained with ConstraintSet below a
 * placeholder. Each line is pinned to the bottom of the one before it, lastTextView carries that
 * chain between addTextView calls, and textViews remembers what to remove on the next assignment.
 * An optional button logs its click event and opens a deeplink. An optional image is sized from
 * the spec's dp values or a dimension fallback.
 */
package com.dorrenia.wish.activity.cart.items

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.api.model.CartPromoBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import app.binding.CardItemBinding2
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.device.DisplayUtil
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.gone
import app.text2.visible

class CartPromoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = CardItemBinding2.inflate(getLayoutInflater(), this)
    /**
     * Holds the text views added by addTextView, so the spec setter can remove them all before
     * building new ones and lines do not pile up across assignments.
     */
    private val textViews = arrayListOf<TextView>()

    /**
     * The next text line is pinned below this view. It starts at the placeholder and is reset to
     * it on every non-null assignment.
     */
    private var lastTextView: View = binding.textPlaceholder

    var spec: CartPromoBannerSpec? = null
        set(value) {
            field = value
            // Null hides the banner and returns before any rebuild, so text views from the
            // previous spec stay attached but hidden inside the gone parent.
            if (value == null) {
                gone()
                return
            }
            visible()
            for (textView in textViews) {
                removeView(textView)
            }
            textViews.clear()
            lastTextView = binding.textPlaceholder
            // Only the final entry is flagged as last and tied to the divider: with three specs,
            // only index 2 gets the bottom constraint. An empty list adds no lines.
            value.textSpecs.forEachIndexed { index, spec ->
                addTextView(spec, index == value.textSpecs.size - 1)
            }
            if (value.button != null) {
                binding.titleView.apply {
                    visible()
                    applyButtonSpec(value.button.spec)
                    // The lambda captures this assigned value, so each new assignment installs a
                    // listener that reads the current spec.
                    setOnClickListener {
                        onButtonClick(this, value, it)
                    }
                }
            } else {
                binding.titleView.gone()
            }
            if (value.imageUrl != null) {
                binding.imageView.apply {
                    visible()
                    setImageUrl(value.imageUrl)
                    // Each side uses the spec's dp value converted with DisplayUtil when present,
                    // and otherwise feed_width. For example, imageWidth set with imageHeight null
                    // gives a converted width and a feed_width height.
                    layoutParams = layoutParams.apply {
                        width = value.imageWidth?.let {
                            DisplayUtil.dpToPx(it).toInt()
                        } ?: getDimensionPixelSize(R.dimen.feed_width)
                        height = value.imageHeight?.let {
                            DisplayUtil.dpToPx(it).toInt()
                        } ?: getDimensionPixelSize(R.dimen.feed_width)
                    }
                }
            } else {
                binding.imageView.gone()
            }
            requestLayout()
        }

    init {
        background = getThemeDrawable(R.drawable.shape_cart_promo_banner_bg)
    }

    private fun onButtonClick(
        anchor: ThemedTextView,
        spec: CartPromoBannerSpec,
        view: View
    ) {
        // The safe cast yields null when the host is not a CartActivity, which leaves requestCode
        // null.
        val cartActivity = anchor.getBaseActivity() as? CartActivity
        val requestCode = cartActivity?.getNavigationRequestCode()
        // With no button, nothing is logged and no navigation happens.
        val button = spec.button ?: return
        button.clickEvent?.let { EventLogger.logEvent(it) }
        // -1 when the hosting screen is not the cart
        DeeplinkNavigator.navigate(
            anchor.findBaseActivity(),
            Deeplink(button.deeplink),
            true,
            null,
            false,
            false,
            requestCode ?: -1
        )
    }

    private fun addTextView(spec: WishTextViewSpec, isLast: Boolean) {
        val textView = ThemedTextView(context).apply {
            // A generated id is needed so the ConstraintSet can refer to this view in connect.
            setId(View.generateViewId())
            // MATCH_CONSTRAINT width lets the start and end constraints to the placeholder set the
            // line's width.
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            applyTextViewSpec(spec)
        }
        addView(textView)
        // clone reads the constraints of the current children, so it must run after addView.
        // Cloning keeps the existing layout intact when applyTo writes back the new view's
        // constraints.
        ConstraintSet().apply {
            clone(this@CartPromoBannerView)
            connect(
                textView.id,
                ConstraintSet.START, binding.textPlaceholder.id, ConstraintSet.START
            )
            connect(
                textView.id,
                ConstraintSet.TOP,
                lastTextView.id,
                ConstraintSet.BOTTOM
            )
            connect(
                textView.id,
                ConstraintSet.END, binding.textPlaceholder.id, ConstraintSet.END
            )
            if (isLast) {
                connect(
                    textView.id,
                    ConstraintSet.BOTTOM,
                    binding.divider.id,
                    ConstraintSet.TOP
                )
            }
            applyTo(this@CartPromoBannerView)
        }
        // Updated only after the constraints are applied, so this line pins below the previous one
        // and the next line pins below this one.
        lastTextView = textView
        textViews += textView
    }
}
