/*
 * Cart item for the bottom bar. It inflates its own layout, gives itself a fixed id, and shows a
 * capped count label over a green icon when the cart is not empty. Callers can also tint it and
 * set its caption.
 */
package com.dorrenia.wish.ui.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import java.util.Locale
import app.binding.InfoRowBinding2
import app.text2.getThemeDrawable
import app.text2.setAutoSizeText
import app.text2.setGone
import app.text2.setVisible

class CartIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
  private val binding: InfoRowBinding2

  init {
    binding = InfoRowBinding2.inflate(LayoutInflater.from(context), this)
    // Every instance takes this one id, which the fragment uses to constrain it in the chain.
    setId(R.id.bottom_nav_cart)
  }

  fun setCount(count: Int) {
    // Zero and negative counts both go to the else branch: plain icon, and the count label hidden.
    if (count > 0) {
      binding.uiAttributionLabel.setImageResource(R.drawable.ic_green_cart)
      binding.tooltipLabel.setText(formatCount(count))
      binding.tooltipLabel.setVisible()
    } else {
      binding.uiAttributionLabel.setImageResource(R.drawable.ic_cart)
      binding.tooltipLabel.setGone()
    }
  }

  /**
   * Each call configures and shows the same label view, with its text auto-sized between the two
   * dimensions, and returns it.
   */
  fun createLabel(textResId: Int): TextView {
    val textView: TextView = binding.uiAttributionBox
    textView.setAutoSizeText(
        R.dimen.bottom_nav_item_text_size_min,
        R.dimen.bottom_nav_item_text_size_max
    )
    textView.setText(textResId)
    textView.setVisible()
    return textView
  }

  fun setImageColor(colorInt: Int) {
    binding.uiAttributionLabel.setColorFilter(colorInt)
  }

  fun setTextColor(colorInt: Int) {
    binding.uiAttributionBox.setTextColor(colorInt)
  }

  /**
   * A progress of 100.0 or more picks the green circle and anything lower the blue one; for
   * example, 99.9 gives blue.
   */
  fun setBackgroundRes(progress: Double) {
    binding.tooltipLabel.setBackground(
        if (progress >= 100.0) getThemeDrawable(
            R.drawable.green_circle
        ) else getThemeDrawable(R.drawable.blue_circle)
    )
  }

  /**
   * Counts up to max print as they are; above it the label is capped, so 150 becomes the
   * number_plus string filled with 99, or "99+" when there is no context.
   */
  private fun formatCount(count: Int, max: Int = 99): String {
    if (count <= max) {
      return count.toString()
    }
    val context: Context? = getContext()
    return if (context != null) {
      context.getString(R.string.number_plus, max)
    } else {
      String.format(Locale.US, "%d+", max)
    }
  }
}
