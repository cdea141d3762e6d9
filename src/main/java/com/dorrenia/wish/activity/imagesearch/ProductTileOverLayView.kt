/*
 * A ConstraintLayout that inflates the ImageTextBinding2 layout into itself and shows a
 * WishTextViewSpec in its label.
 */
package com.dorrenia.wish.activity.imagesearch

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding2
import app.text2.bindTextView
import app.text2.getLayoutInflater
import app.text2.toTextViewState
import com.dorrenia.wish.api.model.WishTextViewSpec

class ProductTileOverLayView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Inflated at construction with this view as parent, so the label exists before setUp is called.
   */
  private val binding = ImageTextBinding2.inflate(
    getLayoutInflater(), this
  )

  fun setUp(spec: WishTextViewSpec) {
    binding.labelText.bindTextView(spec.toTextViewState())
  }
}
