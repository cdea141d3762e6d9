/*
 * Lists country dialing entries in a RecyclerView, one CountryCodeView per entry, and reports taps
 * through the constructor callback. Binding looks up each entry's flag resource through a
 * per-adapter cache, then hands the entry and that id to the row view. A click on the row passes
 * the entry at the bound position back out.
 */
package countrycode

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.device.LocaleFlags

import app.feed.adapters.SingleViewHolder

import com.dorrenia.wish.api_models.common.CountryCodeData

import crashreporting.CrashReporter

internal class CountryCodeAdapter(
    private val countryCodes: List<CountryCodeData>,
    private val onCountrySelected: (CountryCodeData) -> Unit,
) : RecyclerView.Adapter<SingleViewHolder<CountryCodeView>>() {
    /**
     * Maps an ISO code to its flag resource id and also keeps results of 0. Each code is therefore
     * looked up, and a missing flag reported, at most once per adapter.
     */
    private val flagResIds = mutableMapOf<String, Int>()

    private fun flagResIdFor(isoCode: String): Int {
        if (flagResIds.containsKey(isoCode)) {
            return flagResIds[isoCode]!!
        }
        return LocaleFlags.getFlagResourceId(isoCode).also {
            flagResIds[isoCode] = it
            if (it == 0) CrashReporter.recordException(Exception("Flag asset not found for $isoCode"))
        }
    }

    private fun onItemClick(
        position: Int,
        v: View,
    ) {
        onCountrySelected(countryCodes[position])
    }

    override fun getItemCount(): Int = countryCodes.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SingleViewHolder<CountryCodeView> {
        val context = parent.context
        val view = CountryCodeView(context)
        return SingleViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: SingleViewHolder<CountryCodeView>,
        position: Int,
    ) {
        holder.view.setup(countryCodes[position], flagResIdFor(countryCodes[position].isoCode))
        holder.view.setOnClickListener { v -> onItemClick(position, v) }
    }
}
