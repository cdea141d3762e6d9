/*
 * Shows a horizontal, tappable list of size options and a label that reports the current size
 * choice. All state lives in a VariationViewModel taken from the hosting activity, so this view
 * shares its selection with any other view on that activity. A tap goes to selectSize on that
 * model. The view observes the size list, the selected size and the selected color, and each
 * change redraws the label and passes the current SKU to the partner-message model. create assigns
 * product, which the size-guide sheet reads, so product must be set before the guide can open.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TextRecyclerBinding2
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.BaseActivity
import ui.decoration.ItemSpacingDecoration
import app.ui.extensions.clearItemDecorations
import app.livedata.ObserverAttachListener
import app.viewmodel.PartnerMessageViewModel
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible

class VariationSizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TextRecyclerBinding2.inflate(getLayoutInflater(), this)
    /**
     * Scoped to the activity rather than the view, so every view of that activity gets the same
     * instance; the first access happens in init, through the observers.
     */
    private val variationViewModel by lazy {
        ViewModelProviders.of(getBaseActivity()).get(VariationViewModel::class.java)
    }
    private val multiPartnerOnsiteMessageViewModel by lazy {
        ViewModelProviders.of(getBaseActivity()).get(PartnerMessageViewModel::class.java)
    }
    private var sizeChart: SizeChartInfo? = null
    lateinit var product: WishProduct

    init {
        val verticalMargin = getDimensionPixelSize(R.dimen.eight_padding)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, verticalMargin, 0, verticalMargin)
        }

        binding.nameText.setVisible()
        binding.itemsRecycler.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            val horizontalPadding = getDimensionPixelSize(R.dimen.eight_padding) / 2
            clearItemDecorations()
            addItemDecoration(
                ItemSpacingDecoration(horizontalPadding, 0, horizontalPadding, 0).apply {
                    setSpacing(getDimensionPixelSize(R.dimen.sixteen_padding))
                },
            )

            adapter = VariationSizeAdapter(
                onClick = { item, _ ->
                    variationViewModel.selectSize(item)
                },
            )
        }

        // observeForever delivers any value the model already holds, so these calls can fill the
        // list and redraw the label during construction, before create assigns product.
        observeSelectedSize()
        observeColorList()
        // The cast holds because the adapter is set just above in this init block.
        observeSizeList(binding.itemsRecycler.adapter as VariationSizeAdapter)
    }

    private fun showSizeGuide() {
        (context as? BaseActivity)?.let { activity ->
            sizeChart?.let {
                SizeGuideBottomSheetFragment.newInstance(
                    it,
                    product.productId,
                ).show(activity.supportFragmentManager, "SizeGuidePopup")
            }
        }
    }

    private fun observeSizeList(adapter: VariationSizeAdapter) {
        val observer = Observer<List<VariationSize>> { items ->
            if (items.isNullOrEmpty()) {
                setGone()
            } else {
                setVisible()
                adapter.updateItems(items)
            }
        }

        // observeForever has no lifecycle owner, so the observer stays registered until it is
        // removed. addOnAttachStateChangeListener resolves to this View, not to the LiveData, and
        // ObserverAttachListener receives both the LiveData and the observer.
        variationViewModel.sizeOptionsLiveData.apply {
            observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
        }
    }

    private fun observeColorList() {
        val observer = Observer<VariationColor> {
            updateSelectionLabels()
        }

        variationViewModel.selectedColorLiveData.apply {
            observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
        }
    }

    private fun observeSelectedSize() {
        val observer = Observer<VariationSize> {
            updateSelectionLabels()
        }

        variationViewModel.selectedSizeLiveData.apply {
            observeForever(observer)
            addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
        }
    }

    /**
     * This lasts only until the next selection change, because updateSelectionLabels turns
     * originalPriceText black again and sets actionText's color on every run.
     */
    fun applyDefaultTextColors() {
        binding.originalPriceText.setTextColor(getThemeColor(R.color.grey1))
        binding.actionText.setTextColor(getThemeColor(R.color.grey1))
    }

    /**
     * A selected size takes priority over a selected color. Example: if size M is chosen and has
     * no in-stock variation, the label is a red out_of_stock_size. If no size is chosen but the
     * color has no in-stock sizes, it is a red out_of_stock. Otherwise it shows the size's display
     * text, or select_size, in black.
     */
    private fun updateSelectionLabels() {
        binding.originalPriceText.setTextColor(getThemeColor(R.color.black))

        val selectedSize = variationViewModel.selectedSizeLiveData.value
        if (selectedSize != null) {
            if (variationViewModel.isSizeUnavailable(selectedSize)) {
                binding.actionText.setTextColor(getThemeColor(R.color.red))
                binding.actionText.text = getStringRes(R.string.out_of_stock_size)
            } else {
                binding.actionText.text = selectedSize.display
                binding.actionText.setTextColor(getThemeColor(R.color.black))
            }
        } else {
            val selectedSizeCombo = variationViewModel.selectedColorLiveData.value
            if (selectedSizeCombo != null) {
                if (variationViewModel.isColorUnavailable(selectedSizeCombo)) {
                    binding.actionText.setTextColor(getThemeColor(R.color.red))
                    binding.actionText.text = getStringRes(R.string.out_of_stock)
                } else {
                    binding.actionText.text = getStringRes(R.string.select_size)
                    binding.actionText.setTextColor(getThemeColor(R.color.black))
                }
            } else {
                binding.actionText.text = getStringRes(R.string.select_size)
                binding.actionText.setTextColor(getThemeColor(R.color.black))
            }
        }

        // When VariationPriceMatrix finds a SKU for the current color and size, the
        // partner-message model is told about it; a null result leaves that model unchanged.
        val sku = variationViewModel.selectionLabel
        sku?.let { multiPartnerOnsiteMessageViewModel.selectVariation(it) }
    }

    fun setupSizeGuide(sizeChart: SizeChartInfo?) {
        // With no chart, only priceText is hidden. Otherwise each call stores the chart, replaces
        // the click listener and logs one impression event.
        if (sizeChart == null) {
            binding.priceText.setGone()
        } else {
            this.sizeChart = sizeChart
            binding.priceText.setVisible()
            // A click logs the chart's click event first; showSizeGuide then does nothing unless
            // the context is a BaseActivity.
            binding.priceText.setOnClickListener {
                EventLogger.trackEventWithInfo(sizeChart.itemClickEventId, sizeChart.logInfo)
                showSizeGuide()
            }
            EventLogger.trackEventWithInfo(sizeChart.itemImpressionEventId, sizeChart.logInfo)
        }
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            prod: WishProduct,
        ) = VariationSizeView(context).apply {
            product = prod
        }
    }
}
