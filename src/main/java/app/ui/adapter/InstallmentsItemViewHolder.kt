/*
 * Caches the five views a full installments row binds: the entry, unlock and interest texts, the
 * status icon and the badge container. Each lookup is forced with !!, so a layout lacking any of
 * these ids throws on construction.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorrenia.wish.R

class InstallmentsItemViewHolder(view: View) :
    BaseViewHolder(
        view
    ) {
    val entryTextView: TextView = view.findViewById<TextView>(R.id.entry_text_view)!!
    val unlockTextView: TextView = view.findViewById<TextView>(R.id.unlock_text_view)!!
    val iconView: ImageView = view.findViewById<ImageView>(R.id.icon_view)!!
    val interestTextView: TextView = view.findViewById<TextView>(R.id.interest_text_view)!!
    val badgeLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.badge_layout)!!
}
