/*
 * Base view for a variation picker. Subclasses supply the binding, the option count, the selection
 * and how to read attribute info from the module spec. setup must run first: it stores showPrice,
 * builds the adapter, picks either a horizontal list or a wrapping flex grid, then fills the
 * label, guide and prompt. setPickerAttributes then pushes the attributes to that adapter and
 * either restores the default prompt, shows an error or keeps the current text. setSelectionText
 * overwrites the prompt with the chosen value.
 */
package variation.picker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.WelvaNorBinding
import app.pdp.variation2.VariationAttributeAdapter
import app.text2.formatPlaceholders
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import app.text2.setVisibleIf
import app.ui.extensions.clearItemDecorations
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeInfo
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import java.text.NumberFormat
import ui.decoration.ItemSpacingDecoration

abstract class WelvaNorView<ATTR : VariationAttribute> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    abstract val binding: WelvaNorBinding

    /**
     * Resolved lazily from the activity returned by getBaseActivity, so views in that activity
     * share one ProductDetailsOverviewViewModel instance.
     */
    val viewModel by lazy { getBaseActivity().run { ViewModelProvider(this).get(ProductDetailsOverviewViewModel::class.java) } }
    abstract val numOptions: Int
    abstract val selection: String?
    private val formatterNumOptions by lazy { NumberFormat.getInstance().format(numOptions) }
    /**
     * Null until setup runs, so lists passed to setPickerAttributes before then are dropped.
     */
    private var adapter: ListAdapter<ATTR, RecyclerView.ViewHolder>? = null
    /**
     * Saved so a DEFAULT prompt can restore it after an error or a selection replaced the text;
     * setup leaves it unchanged when it finds no info.
     */
    private var defaultPromptText: String? = null

    private var showPrice: Boolean = false

    abstract fun getVariationInfo(spec: PdpModuleSpec.WelvaNorModuleSpec): VariationAttributeInfo?

    open fun createAdapter(
        moduleSpec: PdpModuleSpec.WelvaNorModuleSpec,
        onItemClicked: (ATTR, Int) -> Unit,
    ): ListAdapter<ATTR, RecyclerView.ViewHolder> {
        return VariationAttributeAdapter(
            onItemClicked = onItemClicked,
            displaySolidcolor = moduleSpec.displaySolidColors,
            showPrice = showPrice && moduleSpec.showPrice == true,
        )
    }

    /**
     * Open so subclasses can show a guide; by default it stays hidden.
     */
    open fun setupGuide(spec: PdpModuleSpec.WelvaNorModuleSpec) {
        binding.guide.setGone()
    }

    fun setup(
        spec: PdpModuleSpec.WelvaNorModuleSpec,
        showPrice: Boolean = false,
        onItemClicked: (ATTR, Int) -> Unit,
    ) {
        with(binding) {
            // This must come before createAdapter, which reads showPrice.
            this@WelvaNorView.showPrice = showPrice
            adapter = createAdapter(
                spec,
                onItemClicked,
            )
            recyclerView.run {
                // Horizontal mode uses a single scrolling row with size_5 gaps beside each item,
                // no vertical gap and extra bottom spacing.
                if (spec.isInlineSelectorVariationScrollableHorizontally) {
                    this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val horizontalSpacing = getDimensionPixelSize(R.dimen.size_5)
                    val verticalSpacing = 0
                    val bottomPadding = getDimensionPixelSize(R.dimen.size_20)
                    val decoration = ItemSpacingDecoration(
                        horizontalSpacing,
                        verticalSpacing,
                        horizontalSpacing,
                        verticalSpacing,
                    )
                    decoration.setBottomSpacing(bottomPadding)
                    // Old decorations are cleared first so repeated setup calls do not add up
                    // their spacing.
                    clearItemDecorations()
                    addItemDecoration(decoration)
                    // Inside run, the bare name is the RecyclerView's adapter, so the qualified
                    // name reads this view's field.
                    adapter = this@WelvaNorView.adapter
                } else {
                    // The margins are set only when the params are MarginLayoutParams; otherwise
                    // the as? cast yields null and they are skipped.
                    val params = layoutParams as? ViewGroup.MarginLayoutParams
                    params?.setMargins(
                        getDimensionPixelSize(R.dimen.size_15),
                        getDimensionPixelSize(R.dimen.layout_height_res),
                        getDimensionPixelSize(R.dimen.size_15),
                        0,
                    )
                    // Flex rows wrap, so options flow onto new lines with equal spacing on every
                    // side.
                    this.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
                    val spacing = getDimensionPixelSize(R.dimen.size_5)
                    val decoration = ItemSpacingDecoration(spacing, spacing, spacing, spacing)
                    clearItemDecorations()
                    addItemDecoration(decoration)
                    adapter = this@WelvaNorView.adapter
                }
            }
            val info = getVariationInfo(spec)
            label.setInfoText(info?.labelText)
            // The label is hidden when there is no info or the info has no label text.
            label.setVisibleIf(info?.labelText != null)
            setupGuide(spec)
            setupInfoText(info)
        }
    }

    private fun setupInfoText(infoSpec: VariationAttributeInfo?) {
        with(binding) {
            if (infoSpec != null) {
                defaultPromptText = infoSpec.buildPromptText()
                infoText.setInfoText(defaultPromptText)
                infoText.setVisible()
            } else {
                infoText.setGone()
            }
        }
    }

    /**
     * Fills the prompt text's placeholder with the formatted number of options.
     */
    private fun VariationAttributeInfo.buildPromptText(): String? {
        // formatterNumOptions is computed once, on first use, so it reflects numOptions at that
        // moment; in an English locale 1200 becomes "1,200".
        return promptText?.let { String.format(it.formatPlaceholders(), formatterNumOptions) }
    }

    fun setPickerAttributes(
        pickerAttributes: List<ATTR>,
        promptType: PromptType,
    ) {
        adapter?.submitList(pickerAttributes)
        when (promptType) {
            // An error replaces the prompt in red. SELECTION_COMPLETE keeps the current text, such
            // as a value set through setSelectionText.
            PromptType.SELECTION_REQUIRED -> binding.infoText.setErrorText(getStringRes(R.string.please_select_options))
            PromptType.SELECTION_COMPLETE -> Unit
            // Restores the saved prompt in gray, or null text when setup found no info.
            PromptType.DEFAULT -> binding.infoText.setInfoText(defaultPromptText)
        }
    }

    /**
     * Unlike setInfoText this is public, so code working in this view's scope can mark any
     * TextView as an error.
     */
    fun TextView.setErrorText(info: String?) {
        text = info
        setTextColor(getThemeColor(R.color.red))
    }

    private fun TextView.setInfoText(info: String?) {
        text = info
        setTextColor(getThemeColor(R.color.gray3))
    }

    fun setSelectionText(selection: String) {
        binding.infoText.setInfoText(selection)
    }

    enum class PromptType {
        SELECTION_COMPLETE,
        DEFAULT,
        SELECTION_REQUIRED,
    }
}
