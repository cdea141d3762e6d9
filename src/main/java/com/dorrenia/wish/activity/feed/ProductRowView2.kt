/*
 * Binds a product row header into a FusionFreeGiftLocationBinding layout. It adds one text view
 * per row title and a timer view, then, for a free-gift row with no products, shows either a
 * location selector or a fallback button. The hide methods let the caller dismiss those two
 * prompts later.
 */
package com.dorrenia.wish.activity.feed

import android.content.Context
import android.util.AttributeSet
import app.binding.FusionFreeGiftLocationBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.LocalDataBundle
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import productrow.ProductRowTimerView
import ui.titlebar.BaseTitleLayout

class ProductRowView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseTitleLayout(context, attrs, defStyle) {

    /**
     * The layout is inflated directly into this view, and every child used below comes from this
     * binding.
     */
    private val binding = FusionFreeGiftLocationBinding.inflate(
        getLayoutInflater(), this
    )

    /**
     * The title layout's "view all" link is the binding's link button.
     */
    override val viewAll: ThemedTextView get() = binding.linkButton

    /**
     * Adds new title and timer views to actionsContainer on each call. Nothing removes views added
     * earlier.
     */
    fun bindProductRow(
        productRow: WishProductRow,
        locationSelectCallback: () -> Unit,
    ) = with(binding) {
        // Titles
        actionsContainer.let { container ->
            productRow.titles?.let { titles ->
                container.setVisible()
                // Titles are added in list order, each styled from its own spec. An empty list
                // still makes the container visible.
                titles.forEach { spec ->
                    container.addView(
                        ThemedTextView(container.context)
                            .apply { WishTextViewSpec.applyTextViewSpec(this, spec) }
                    )
                }
            } ?: container.setGone()
        }

        // Timer
        ProductRowTimerView(actionsContainer.context).apply {
            // The timer gets the row's location text spec, which may be null, plus the same
            // location callback the selector uses.
            setup(
                productRow.timerSpec,
                productRow.localDataBundle?.locationTextSpec,
                locationSelectCallback,
        )
            // Adds equal top and bottom padding of item_margin_x with no horizontal padding.
            setPadding(
                /* left = */ 0,
                /* top = */ getDimensionPixelSize(R.dimen.item_margin_x),
                /* right = */ 0,
                /* bottom = */ getDimensionPixelSize(R.dimen.item_margin_x),
            )
        }.also { actionsContainer.addView(it) }

        // Free gift location prompt
        if (productRow.products.isNullOrEmpty()) {
            // The prompt shows only for free-gift rows whose deferred load has finished and that
            // have no products. If locationTextSpec is missing the selector is shown, otherwise
            // the fallback button.
            productRow.localDataBundle?.let { localDataBundle ->
                if (localDataBundle.isFusionFreeGift && productRow.deferredLoadFinished) {
                    if (localDataBundle.locationTextSpec == null) {
                        showLocationSelect(
                            spec = localDataBundle,
                            locationSelectCallback = locationSelectCallback
                        )
                    } else {
                        showFallbackButton()
                    }
                }
            }
        }

    }

    /**
     * Hides the selector shown by showLocationSelect.
     */
    fun hideLocationSelect() {
        binding.locationSelectView.setGone()
    }

    /**
     * Hides the container shown by showFallbackButton.
     */
    fun hideFallbackButton() {
        binding.optionsContainer.setGone()
    }

    /**
     * Configures the selector with the no-location text and callback before making it visible.
     */
    private fun showLocationSelect(
        spec: LocalDataBundle,
        locationSelectCallback: () -> Unit
    ) = with(binding.locationSelectView) {
        setup(
            spec.fusionFreeGiftNoLocationSelectText,
            locationSelectCallback,
        )
        setVisible()
    }

    /**
     * Only changes visibility; the button's content comes from the layout.
     */
    private fun showFallbackButton() {
        binding.optionsContainer.setVisible()
    }
}
