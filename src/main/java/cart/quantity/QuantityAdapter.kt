/*
 * Adapter for the quantity list, which runs in one of two modes fixed by the constructor that is
 * used. Numeric mode builds plain text rows in code, shows quantities 1 to options.size and
 * highlights the selected one. List mode inflates variation rows, puts a 0 row first and follows
 * it with the option strings. onCreateViewHolder and onBindViewHolder both branch on numericMode
 * and cast the holder to match, and both modes report a tapped quantity through
 * quantitySelectedListener.
 */
package cart.quantity

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.modal.VariationAdapter
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.setGoneAll
import app.text2.setGone
import app.text2.setTextColorRes
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication

internal class QuantityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Row used in numeric mode. Its styling and click listener are set once, and a click reports
   * whatever quantity was last bound to it.
   */
  private class QuantityViewHolder(
      private val textView: TextView,
      private val clickListener: Function1<Int, Unit>
  ) : RecyclerView.ViewHolder(textView) {
    private var quantity = 0

    init {
      textView.setPadding(
          textView.getDimensionPixelSize(R.dimen.bottom_sheet_row_padding_horizontal),
          textView.getDimensionPixelSize(R.dimen.bottom_sheet_row_padding_vertical),
          textView.getDimensionPixelSize(R.dimen.bottom_sheet_row_padding_horizontal),
          textView.getDimensionPixelSize(R.dimen.bottom_sheet_row_padding_vertical))
      textView.setTextColor(textView.getThemeColor(R.color.primary))
      textView.setTextSize(14f)
      textView.setLayoutParams(
          ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      textView.setOnClickListener(View.OnClickListener { clickListener.invoke(quantity) })
    }

    fun bind(quantity: Int, isSelected: Boolean, showZeroText: Boolean) {
      this.quantity = quantity
      // Zero is shown as the digit only when showZeroText is set; otherwise the row shows the
      // cancel string.
      if (quantity == 0) {
        textView.setText(
            if (showZeroText) quantity.toString()
            else WishApplication.getInstance().getString(R.string.cancel))
      } else {
        textView.setText(quantity.toString())
      }
      if (isSelected) {
        textView.setBackgroundResource(R.drawable.rounded_selected)
      } else {
        textView.setBackgroundResource(R.drawable.rounded_unselected)
      }
    }
  }

  private val context: Context
  private val options: List<String>
  /**
   * Only numeric mode reads this value. A value outside 1 to options.size leaves every row
   * unselected.
   */
  private var selectedQuantity: Int? = null
  private var showZeroText: Boolean = false
  private val quantitySelectedListener: Function1<Int, Unit>
  private var numericMode: Boolean

  constructor(
      context: Context,
      options: List<String>,
      selectedQuantity: Int,
      showZeroText: Boolean,
      quantitySelectedListener: Function1<Int, Unit>
  ) : this(context, options, quantitySelectedListener) {
    // This overrides the false set by the delegated constructor, which runs first.
    numericMode = true
    this.showZeroText = showZeroText
    this.selectedQuantity = selectedQuantity
  }

  constructor(
      context: Context,
      options: List<String>,
      quantitySelectedListener: Function1<Int, Unit>
  ) {
    this.context = context
    this.options = options
    this.quantitySelectedListener = quantitySelectedListener
    numericMode = false
  }

  override fun getItemCount(): Int {
    // List mode has an extra row for quantity 0
    return if (numericMode) {
      // Example: with options "1" to "3", numeric mode has 3 rows and list mode has 4.
      options.size
    } else {
      options.size + 1
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Mark correct selected item
    if (numericMode) {
      val quantityViewHolder = holder as QuantityViewHolder
      // Row text comes from the position, not from options: position 0 shows 1 and position 2
      // shows 3.
      val quantity = position + 1
      quantityViewHolder.bind(
          quantity, if (selectedQuantity != null) quantity == selectedQuantity else false, showZeroText)
    } else {
      val vh = holder as VariationAdapter.ViewHolder
      // The leading row stands for quantity 0 and reports 0 when tapped.
      if (position == 0) {
        vh.nameText.setText(position.toString())
        vh.nameText.setVisibility(View.VISIBLE)
        vh.secondaryText.setGone()
        vh.itemView.setOnClickListener(View.OnClickListener { quantitySelectedListener.invoke(0) })
      } else {
        // Positions are shifted by one for the 0 row, so position 1 shows options[0]. The option
        // text is parsed with toInt on click, so it must be an integer string.
        val qtyStr = options[position - 1]
        vh.nameText.setText(qtyStr)
        vh.nameText.setVisibility(View.VISIBLE)
        vh.itemView
            .setOnClickListener(View.OnClickListener { quantitySelectedListener.invoke(qtyStr.toInt()) })
      }
      // Resets the color, strike-through and extra views so that a recycled variation row shows
      // only the quantity.
      vh.nameText.setTextColorRes(R.color.text_primary)
      vh.nameText.paintFlags =
          vh.nameText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
      vh.nameText.updateStyle()
      setGoneAll(vh.priceText, vh.expressIcon, vh.bluePickupIcon)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if (numericMode) {
      return QuantityViewHolder(AppCompatTextView(parent.getContext())) { index ->
          quantitySelectedListener.invoke(index)
      }
    } else {
      val v = LayoutInflater.from(context).inflate(R.layout.variation_row, parent, false)
      return VariationAdapter.ViewHolder(v)
    }
  }
}
