/*
 * Supplies address suggestions to an autocomplete dropdown: updateAddresses replaces the list and
 * stores the search text and country code, and getView binds each row through a view holder that
 * is reused via the view tag. showLoaderForAddress flags one row as loading. The filter never
 * filters, so the rows shown are exactly those last supplied.
 */
package app.shipping.autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.dorrenia.wish.api_models.cartsplit.ShippingAddressSpec

internal class ShippingAddressAutocompleteAdapter(
    private val context: Context,
    private val layoutResourceId: Int
) : ArrayAdapter<ShippingAddressSpec?>(
    context,
    layoutResourceId
) {

    /**
     * Handed to each view holder when it is created, so setting it later does not reach rows that
     * were already inflated.
     */
    var callback: AddressCallback? = null

    private var addresses: MutableList<ShippingAddressSpec> = ArrayList()
    private var searchText: String = ""
    private var countryCode: String = ""

    override fun getItem(position: Int) = addresses[position]

    override fun getCount() = addresses.size

    fun showLoaderForAddress(addressId: String?) {
        // Only rows whose id equals addressId keep the loader flag; every other row has it
        // cleared.
        addresses.map {
            it.shouldShowLoader = (it.id == addressId)
        }
        notifyDataSetChanged()
    }

    fun updateAddresses(
        searchText: String,
        countryCode: String,
        shippingAddressSpecList: List<ShippingAddressSpec>
    ) {
        this.searchText = searchText
        this.countryCode = countryCode
        addresses.clear()
        addresses.addAll(shippingAddressSpecList)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun convertResultToString(resultValue: Any?): CharSequence {
                // Choosing a row writes the stored search text back into the field, so the field
                // keeps the query.
                return searchText
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // Returns empty results and publishes nothing, so the list stays as
                // updateAddresses set it.
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View? = convertView
        val holder: ShippingAddressAutocompleteViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResourceId, parent, false)
            holder = ShippingAddressAutocompleteViewHolder(view, callback).also {
                view?.tag = it
            }
        } else {
            holder = view.tag as ShippingAddressAutocompleteViewHolder
        }
        holder.bind(
            addresses[position],
            searchText,
            countryCode
        )

        return view!!
    }
}
