/*
 * Shows a scrollable installments explainer whose content is built entirely at runtime from a
 * fetched info object. loadInfo requests the data through the request object only if no request is
 * active or finished. On arrival, bindInfo appends an optional title, then a bold header and a
 * paragraph for each body section. When a section has table rows, a two-column table of allowed
 * quantity and price follows, and only after all of this is the dialog shown. Views are appended
 * to the binding's content layout rather than replaced, so binding twice repeats the content.
 */
package pickup

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import analytics.EventLogger
import androidx.core.content.ContextCompat
import api.InstallmentsLearnMoreRequest
import app.binding.ScrollableDetailBinding
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsLearnMoreBody
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo
import com.dorrenia.wish.api.model.InstallmentsLearnMoreTable
import com.dorrenia.wish.ui.text.ThemedTextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * isNewCartUi is read only in init, where it swaps the constraint layout's background.
 */
class InstallmentsLearnMoreSheet(context: Context, isNewCartUi: Boolean = false) : BottomSheetDialog(context) {
    /**
     * The binding is inflated without a parent and becomes the dialog content in init; every
     * builder method below appends into its contentLayout.
     */
    private val binding: ScrollableDetailBinding = ScrollableDetailBinding.inflate(
        LayoutInflater.from(context), null, false
    )
    /**
     * Holds the fetch state that loadInfo checks, so a second loadInfo call on the same sheet does
     * not start another request.
     */
    private val presenter = InstallmentsLearnMoreRequest()

    /**
     * The title goes at the current end of the content layout, so it appears first only when added
     * before the body paragraphs, as bindInfo does.
     */
    private fun addTitle(title: String) {
        val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        ThemedTextView(context).apply {
            setFontBold()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_big))
            setTextColor(ContextCompat.getColor(this.context, R.color.main_primary))
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
            this.layoutParams = layoutParams
            text = title
            binding.contentLayout.addView(this)
        }
    }

    /**
     * Builds a header row followed by one row per entry; stretching all columns lets the two
     * columns share the full width, and the top padding separates the table from the paragraph
     * above it.
     */
    private fun createTable(tableData: List<InstallmentsLearnMoreTable>): TableLayout {
        val tableLayoutParams = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)
        val tableLayout = TableLayout(context).apply {
            layoutParams = tableLayoutParams
            isStretchAllColumns = true
            val marginTop = getDimensionPixelSize(R.dimen.twelve_padding)
            setPadding(0, marginTop, 0, 0)
        }

        val columnHeaderRow = TableRow(context).apply {
            layoutParams = tableLayoutParams
            val padding = getDimensionPixelSize(R.dimen.ten_padding)
            setPadding(padding, padding, padding, padding)
            // Only the header row gets the rounded top corners; data rows use flat striped
            // colours.
            setBackgroundResource(R.drawable.rounded_top_corners)
        }

        val allowedQuantityHeader = ThemedTextView(context).apply {
            setFontBold()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_table_header))
            setTextColor(ContextCompat.getColor(this.context, R.color.main_tertiary))
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
            text = getStringRes(R.string.allowed_quantity)
        }

        val priceHeader = ThemedTextView(context).apply {
            setFontBold()
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_table_header))
            setTextColor(ContextCompat.getColor(this.context, R.color.main_tertiary))
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
            text = getStringRes(R.string.price_2)
        }
        columnHeaderRow.addView(allowedQuantityHeader)
        columnHeaderRow.addView(priceHeader)
        tableLayout.addView(columnHeaderRow)

        // Destructuring takes price from component1 and allowed quantity from component2, so the
        // cell order depends on the declaration order of the table type. Cells are added quantity
        // first to match the header row.
        tableData.forEachIndexed { index, dataPoint ->
            val (price, allowedQuantity) = dataPoint
            // Row colours alternate by index: index 0 is white, 1 uses the background colour, 2 is
            // white again, giving striped rows.
            val backgroundColor = if (index % 2 == 1) {
                ContextCompat.getColor(context, R.color.background)
            } else {
                ContextCompat.getColor(context, R.color.white)
            }
            val tableRow = TableRow(context).apply {
                layoutParams = tableLayoutParams
                val padding = getDimensionPixelSize(R.dimen.ten_padding)
                setPadding(padding, padding, padding, padding)
                setBackgroundColor(backgroundColor)
            }
            val allowedQuantityTextView = ThemedTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionFloat(R.dimen.text_size_dropdown))
                setTextColor(getThemeColor(R.color.main_tertiary))
                text = allowedQuantity
            }
            val priceTextView = ThemedTextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionFloat(R.dimen.text_size_dropdown))
                setTextColor(getThemeColor(R.color.main_tertiary))
                text = price
            }
            tableRow.addView(allowedQuantityTextView)
            tableRow.addView(priceTextView)
            tableLayout.addView(tableRow)
        }
        return tableLayout
    }

    /**
     * For each section this appends, in order, a bold header padded six_padding from above, the
     * plain paragraph, and then a table only when tableData is not empty. An empty list adds
     * nothing.
     */
    private fun addBodyParagraphs(bodyParagraphs: List<InstallmentsLearnMoreBody>) {
        bodyParagraphs.forEach { body ->
            val layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            ThemedTextView(context).apply {
                setFontBold()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_dropdown))
                setTextColor(ContextCompat.getColor(context, R.color.main_primary))
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                text = body.header
                val paragraphVerticalGap = context.resources.getDimension(R.dimen.six_padding).toInt()
                setPadding(0, paragraphVerticalGap, 0, 0)
                this.layoutParams = layoutParams
                binding.contentLayout.addView(this)
            }
            ThemedTextView(context).apply {
                this.layoutParams = layoutParams
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_dropdown))
                setTextColor(ContextCompat.getColor(context, R.color.main_primary))
                setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
                text = body.paragraph
                binding.contentLayout.addView(this)
            }
            if (body.tableData.isNotEmpty()) {
                binding.contentLayout.addView(createTable(body.tableData))
            }
        }
    }

    /**
     * A null info returns before any view is added or the impression is logged. A missing title is
     * skipped, but the body is still rendered and the event is still sent.
     */
    fun bindInfo(info: InstallmentsLearnMoreInfo?) {
        if (info == null) return
        info.title?.let {
            addTitle(it)
        }
        addBodyParagraphs(info.body)
        EventLogger.TrackingEvent.IMPRESSION_INSTALLMENTS_LEARN_MORE.send()
    }

    /**
     * When a request is already active or has a result, this does nothing, so the sheet is shown
     * only from the load that actually fetched. On success the content is bound before show is
     * called, so the sheet appears fully built.
     */
    fun loadInfo() {
        if (!presenter.hasActiveOrResult()) {
            presenter.fetchLearnMoreInfo(object : InstallmentsLearnMoreRequest.LearnMoreListener {
                override fun onLoaded(learnMoreInfo: InstallmentsLearnMoreInfo) {
                    val info = learnMoreInfo
                    bindInfo(info)
                    show()
                }
            },
                {
                }
            )
        }
    }

    companion object {
        /**
         * Uses the default isNewCartUi of false, so sheets made here keep the layout's own
         * background.
         */
        fun create(context: Context): InstallmentsLearnMoreSheet {
            return InstallmentsLearnMoreSheet(context)
        }
    }


    /**
     * The init runs after the binding and presenter initializers above, so the binding is ready to
     * set as content. The close image dismisses the sheet, and touches outside it are allowed to
     * close it too.
     */
    init {
        setContentView(binding.root)
        binding.image.setOnClickListener {
            dismiss()
        }
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        if(isNewCartUi)
            binding.constraintLayout.setBackgroundResource(R.drawable.bottom_sheet_background)
    }

}
