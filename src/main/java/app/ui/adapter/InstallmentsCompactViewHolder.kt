/*
 * Holds the text and icon views of a compact installments row; a layout missing either id throws
 * on construction.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorrenia.wish.R

class InstallmentsCompactViewHolder(view: View) :
    BaseViewHolder(
        view
    ) {
    val textView: TextView = view.findViewById<TextView>(R.id.text_view)!!
    val iconView: ImageView = view.findViewById<ImageView>(R.id.icon_image_view)!!
}
