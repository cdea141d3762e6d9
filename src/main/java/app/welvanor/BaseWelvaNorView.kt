package app.welvanor

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.WelvaNorBinding
import app.pdp.variation2.VariationAttributeAdapter
import app.text2.formatPlaceholders
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisibleIf
import app.text2.setVisible
import app.ui.extensions.clearItemDecorations
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.SelectVariationViewModelV2
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.WelvaNorModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeInfo
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import java.text.NumberFormat
import ui.decoration.ItemSpacingDecoration

/**
 * Base class used for variation pickers in the Add To Cart popup.
 *
 * This view uses a ViewBinding type of [WelvaNorBinding], which has a `recyclerView` element.
 * It will set this elements LayoutManager and ItemDecoration to the appropriate values for the
 * single and multi-line variation pickers. An internal [VariationAttributeAdapter] is created and
 * data models for each [ATTR] should be submitted to that adapter in
 * [BaseWelvaNorView.submitAttributes]. When each item is clicked, the [onItemClicked]
 * callback will be invoked with the [ATTR] item clicked and its position.
 *
 * This view will also set the label TextView text to [VariationAttributeInfo.getLabelText] if that
 * is not null. It also will set the infoText text to a formatted string (see
 * [formatPromptText]) if the [VariationAttributeInfo.getPromptText] is not null.
 *
 * Children must implement the [findAttributeInfo] method, which returns the attribute info for
 * the given view.
 *
 * Additionally, the children must abstractly implement the [numOptions] as to how to calculate the
 * number of options.
 */
abstract class BaseWelvaNorView<ATTR : VariationAttribute> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Option count formatted for the prompt text.
     */
    private val formatterNumOptions by lazy { formatNumOptions() }

    private var variationAdapter: ListAdapter<ATTR, RecyclerView.ViewHolder>? = null

    private var showPrice: Boolean = false

    abstract val binding: WelvaNorBinding

    /**
     * Implemented by the sub classes to be able to find the proper attribute info
     * for the given moduleSpec.
     */
    abstract fun findAttributeInfo(moduleSpec: WelvaNorModuleSpec): VariationAttributeInfo?

    lateinit var viewModel: SelectVariationViewModelV2

    abstract val selection: String?

    /**
     * Abstract property that sub-classes need to implement to specify the number
     * of options shown in the prompt text.
     */
    abstract val numOptions: Int

    /**
     * Uses the default locale's grouping, e.g. 1200 becomes "1,200" in a US locale. Through the
     * lazy property it is computed once, on first use, so later changes to numOptions are not
     * picked up.
     */
    private fun BaseWelvaNorView<*>.formatNumOptions() =
        NumberFormat.getInstance().format(numOptions)

    private fun TextView.setTextWithColor(text: String?) {
        setText(text)
        setTextColor(getThemeColor(R.color.base_welva_nor_view_text_color))
    }

    fun submitAttributes(pickerAttributes: List<ATTR>) {
        // Does nothing before setup, because the adapter is created there.
        variationAdapter?.submitList(pickerAttributes)
    }

    fun setup(
        spec: WelvaNorModuleSpec,
        viewModelV2: SelectVariationViewModelV2,
        showPrice: Boolean = false,
        onItemClicked: (attribute: ATTR, position: Int) -> Unit,
    ) {
        // Must be assigned before createAdapter, which reads this flag.
        this@BaseWelvaNorView.showPrice = showPrice
        // viewModel is lateinit; reading it before setup throws
        // UninitializedPropertyAccessException.
        this@BaseWelvaNorView.viewModel = viewModelV2

        // Each setup replaces the adapter, dropping any submitted attributes. Call
        // submitAttributes afterwards.
        variationAdapter = createAdapter(spec, onItemClicked)
        val recyclerView = binding.recyclerView
        // Horizontally scrollable specs get a single scrolling row; others wrap items into
        // multiple rows.
        val isSingleSwatch = spec.isVariationHorizontalScrollable
        if (isSingleSwatch) {
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            val attrSpacing = recyclerView.getDimensionPixelSize(R.dimen.item_margin_y)
            val spacings = ItemSpacingDecoration(attrSpacing, 0, attrSpacing, 0).apply {
                setSpacing(recyclerView.getDimensionPixelSize(R.dimen.get_dimension_pixel_size))
            }
            // Cleared first so repeated setup calls don't stack spacing decorations.
            recyclerView.clearItemDecorations()
            recyclerView.addItemDecoration(spacings)
            recyclerView.adapter = variationAdapter
        } else {
            // Margins apply only when the layout params support margins; otherwise the layout is
            // left unchanged.
            val params = recyclerView.layoutParams as? ViewGroup.MarginLayoutParams
            params?.setMargins(
                recyclerView.getDimensionPixelSize(R.dimen.referral_bottom_sheet_padding),
                recyclerView.getDimensionPixelSize(R.dimen.layout_height_res),
                recyclerView.getDimensionPixelSize(R.dimen.referral_bottom_sheet_padding),
                0
            )
            recyclerView.layoutManager =
                FlexboxLayoutManager(recyclerView.context, FlexDirection.ROW, FlexWrap.WRAP)
            val spacing = recyclerView.getDimensionPixelSize(R.dimen.item_margin_y)
            val spacings = ItemSpacingDecoration(spacing, spacing, spacing, spacing)
            // Cleared for the same reason as the horizontal branch, so spacing is not added twice.
            recyclerView.clearItemDecorations()
            recyclerView.addItemDecoration(spacings)
            recyclerView.adapter = variationAdapter
        }

        val attributeInfo = findAttributeInfo(spec)
        binding.apply {
            label.setTextWithColor(attributeInfo?.labelText)
            // The label is hidden when there is no label text.
            label.setVisibleIf(attributeInfo?.labelText != null)
            setupInfoText(attributeInfo)
        }
    }

    /**
     * Prices show only when the spec's showPrice is true (null counts as false) and setup was
     * called with showPrice true.
     */
    open fun createAdapter(
        moduleSpec: WelvaNorModuleSpec,
        onItemClicked: (attribute: ATTR, position: Int) -> Unit,
    ): ListAdapter<ATTR, RecyclerView.ViewHolder> =
        VariationAttributeAdapter<ATTR>(
            onItemClicked = onItemClicked,
            displaySolidcolor = moduleSpec.displaySolidColors,
            showPrice = moduleSpec.showPrice == true && showPrice
        )

    /**
     * If the infoText should be shown, assign the formatted promptText.
     */
    private fun setupInfoText(infoSpec: VariationAttributeInfo?) {
        // Visibility depends only on infoSpec being non-null, not on whether it has prompt text.
        if (infoSpec != null) {
            binding.infoText.setTextWithColor(formatPromptText(infoSpec))
            binding.infoText.setVisible()
        } else {
            binding.infoText.setGone()
        }
    }

    /**
     * Formats [VariationAttributeInfo.getPromptText] with the formatted option count, or returns
     * null when there is no prompt text.
     */
    private fun formatPromptText(infoSpec: VariationAttributeInfo): String? {
        val rawText =
            infoSpec.promptText ?: return null
        val formattedPromptArguments = rawText.formatPlaceholders()
        // The prompt receives a single argument: the already formatted option count as a string.
        // For example, 12 options fill the placeholder with "12".
        return String.format(formattedPromptArguments, formatterNumOptions)
    }
}
