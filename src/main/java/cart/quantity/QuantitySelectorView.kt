/*
 * Vertical layout that inflates the quantity selector binding into itself and fills its list. The
 * first setup gives QuantityAdapter list mode, which has a leading 0 row. The second setup shows
 * the sheet header, wires its close button and uses numeric mode with a selected quantity.
 * Subclasses reuse binding for other lists.
 */
package cart.quantity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.QuantitySelectorBinding
import app.text2.setGone
import app.text2.setVisible

open class QuantitySelectorView : LinearLayout {
  var binding: QuantitySelectorBinding

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
      context, attrs, defStyle) {
    // Passing this as the root attaches the inflated views to this layout.
    binding = QuantitySelectorBinding.inflate(LayoutInflater.from(context), this)
    orientation = VERTICAL
  }

  fun setup(inventory: Int, quantitySelectedListener: Function1<Int, Unit>) {
    val options: MutableList<String> = ArrayList()
    // An inventory of 3 gives "1" to "3"; an inventory of 0 or less gives no options.
    for (i in 1..inventory) {
      // Add quantity options starting with 1

      options.add(i.toString())
    }
    val quantityAdapter = QuantityAdapter(context, options, quantitySelectedListener)

    binding.vRecyclerView.layoutManager = LinearLayoutManager(context)
    binding.vRecyclerView.adapter = quantityAdapter
  }

  fun setup(
      selectedQuantity: Int,
      inventory: Int,
      showZeroText: Boolean = false,
      quantitySelectedListener: Function1<Int, Unit>,
      closeClickListener: () -> Unit
  ) {
    binding.vHeader.setGone()
    binding.vSheetHeader.setVisible()
    binding.vSheetHeaderClose.setOnClickListener(View.OnClickListener { closeClickListener() })
    val options: MutableList<String> = ArrayList()
    for (i in 1..inventory) {
      // Add quantity options starting with 1

      options.add(i.toString())
    }
    val quantityAdapter =
        QuantityAdapter(context, options, selectedQuantity, showZeroText, quantitySelectedListener)

    binding.vRecyclerView.layoutManager = LinearLayoutManager(context)
    binding.vRecyclerView.adapter = quantityAdapter
  }
}
