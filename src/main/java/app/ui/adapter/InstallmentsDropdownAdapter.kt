/*
 * Shows installment plan entries in a dropdown list and reports taps to an optional listener. The
 * construction flags fix the row layout for the whole list: the new cart UI and revamp both use
 * compact rows, and otherwise full rows show an interest badge and unlock text. Binding styles
 * each row from the entry's eligibility, the fixed selectedIndex and isDisabled. The adapter never
 * changes its own selection; it only passes the tapped index, the tapped entry and the entry at
 * selectedIndex to the listener.
 */
package app.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry

class InstallmentsDropdownAdapter(
    context: Context,
    private val items: List<InstallmentsDropdownEntry>,
    private val selectedIndex: Int,
    private val isRevamp: Boolean,
    private val isDisabled: Boolean,
    private val isNewCartUi: Boolean
) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Receives the tapped row's index and entry, plus the entry at the constructor's selectedIndex
     * as prevItem.
     */
    interface OnItemSelectedListener {
        fun onItemSelected(
            index: Int,
            item: InstallmentsDropdownEntry?,
            prevItem: InstallmentsDropdownEntry
        )
    }

    private val inflater
        : LayoutInflater = LayoutInflater.from(
        context
    )
    var itemSelectedListener: OnItemSelectedListener? = null
    /**
     * Text colors and icon visibility of the first compact row bound, captured before that row is
     * styled. Later rows that bind as eligible can then return to the layout defaults after a
     * reused holder was grayed out.
     */
    private var compactTextColors: ColorStateList? = null
    private var compactIconVisibility = View.VISIBLE

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int
    ) {
        val item = items[position]
        if (holder is InstallmentsItemViewHolder) {
            holder.entryTextView.text = item.entryText
            // Starts from the close icon, which stays for ineligible entries.
            var interestIconRes = R.drawable.ic_close
            // Ineligible entries show unlock text and no badge, while eligible ones show the
            // interest on a green badge. The unused text view is cleared on each bind because
            // holders are reused across positions.
            if (!item.eligible) {
                holder.unlockTextView.text = item.unlockText
                holder.interestTextView.text = ""
                holder.badgeLayout.background = null
            } else {
                interestIconRes = R.drawable.ic_check
                holder.interestTextView.text = item.formattedInterest
                holder.unlockTextView.text = ""

                val interestTextBackgroundDrawable =
                    holder.badgeLayout.getThemeDrawable(
                        R.drawable.square_radius_one_read_green_lite
                    )
                holder.badgeLayout.background =
                    interestTextBackgroundDrawable

                // Only an eligible selected row gets the green check circle; an ineligible
                // selected row keeps the close icon.
                if (position == selectedIndex) {
                    interestIconRes =
                        R.drawable.ic_check_circle_green
                }
            }
            val interestIconDrawable =
                holder.iconView.getThemeDrawable(interestIconRes)
            holder.iconView.setImageDrawable(interestIconDrawable)
            setVisible(holder.iconView)
        } else if (holder is InstallmentsCompactViewHolder) {
            // Only the new cart UI joins an ineligible entry's text and its non-empty unlock text
            // with a space; every other case shows entryText alone.
            val text =
                if (isNewCartUi && !item.eligible && item.unlockText.isNotEmpty()) "${item.entryText} ${item.unlockText}" else item.entryText
            holder.textView.text = text
            // The cache is filled once, by whichever compact holder binds first, and is reused for
            // every later row.
            val defaultTextColors = compactTextColors
                ?: holder.textView.textColors.also {
                    compactTextColors = it
                    compactIconVisibility = holder.iconView.visibility
                }
            // A disabled list grays every row, not only the ineligible ones. The gray is
            // light_gray_disabled in the new cart UI and black_60 otherwise.
            if (!item.eligible || isDisabled) {
                setVisible(holder.iconView)
                holder.textView.setTextColor(
                    if (isNewCartUi) {
                        holder.textView.getThemeColor(
                            R.color.light_gray_disabled
                        )
                    } else {
                        holder.textView.getThemeColor(
                            R.color.black_60
                        )
                    }
                )
            } else {
                // Restores the cached defaults, undoing any graying left by an earlier binding of
                // this holder.
                holder.iconView.visibility = compactIconVisibility
                holder.textView.setTextColor(defaultTextColors)
            }
            // The selected row gets a highlight background; every other row clears it so that a
            // reused holder drops an old highlight.
            if (position == selectedIndex) {
                holder.itemView.setBackgroundColor(
                    if (isNewCartUi) {
                        holder.textView.getThemeColor(
                            R.color.installments_item_background_highlighted
                        )
                    } else {
                        holder.textView.getThemeColor(
                            R.color.light_gray_3
                        )
                    }
                )
            } else {
                holder.itemView.background = null
            }
        }
        // selectedIndex must index into items whenever any row binds, not only the selected one,
        // or this lookup throws.
        val prevItem = items[selectedIndex]
        // The listener captures the bind-time position, which stays valid because the adapter
        // never changes items.
        holder.itemView.setOnClickListener { v ->
            onItemClick(
                position,
                item,
                prevItem,
                v
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder =
        when {
            // isNewCartUi is checked first, so it wins over isRevamp. viewType is ignored because
            // all rows in one list use the same layout.
            isNewCartUi -> {
                val view = inflater.inflate(
                        R.layout.installments_dropdown_item_compact_cart,
                        parent,
                        false
                    )
                InstallmentsCompactViewHolder(view)
            }
            isRevamp -> {
                val view = inflater.inflate(
                        R.layout.installments_dropdown_item_compact,
                        parent,
                        false
                    )
                InstallmentsCompactViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(
                        R.layout.installments_dropdown_item,
                        parent,
                        false
                    )
                InstallmentsItemViewHolder(view)
            }
        }

    private fun onItemClick(
        index: Int,
        item: InstallmentsDropdownEntry?,
        prevItem: InstallmentsDropdownEntry,
        view: View
    ) {
        // Taps are dropped while no listener is set.
        if (itemSelectedListener != null) {
            itemSelectedListener!!.onItemSelected(
                index,
                item,
                prevItem
            )
        }
    }
}
