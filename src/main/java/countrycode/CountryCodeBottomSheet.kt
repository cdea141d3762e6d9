/*
 * Shows the country code list in a cancelable bottom sheet sized to part of the screen. The
 * constructor inflates the layout and sets its size. bindCountryCodes must then attach the list,
 * wiring each selection to the caller's callback followed by dismissal, and it logs an impression.
 * show() in the companion runs both steps in order and displays the sheet.
 */
package countrycode

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import analytics.EventLogger

import app.binding.RecyclerSectionBinding

import app.fonts.ScreenUtils

import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.CountryCodeData

import com.google.android.material.bottomsheet.BottomSheetDialog

class CountryCodeBottomSheet(context: Context) : BottomSheetDialog(context, R.style.CountryCodeBottomSheetTheme) {
    private val binding: RecyclerSectionBinding = RecyclerSectionBinding.inflate(layoutInflater, null, false)
    private var adapter: CountryCodeAdapter? = null

    init {
        // Height is 65% of the screen height, truncated: a 2000 px screen gives 1300 px.
        val height: Int = (ScreenUtils.getScreenHeight(context) * 0.65).toInt()
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height,
        )
        setContentView(binding.root, layoutParams)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun selectCountry(
        onCountrySelected: (CountryCodeData) -> Unit,
        data: CountryCodeData,
    ) {
        onCountrySelected(data)
        dismiss()
    }

    fun bindCountryCodes(
        countryCodesList: List<CountryCodeData>,
        onCountrySelected: (CountryCodeData) -> Unit,
    ) {
        // Wraps the caller's callback so a selection always closes the sheet after the callback
        // runs. Calling this again replaces the adapter and logs another impression.
        adapter = CountryCodeAdapter(countryCodesList) { selectCountry(onCountrySelected, it) }
        with(binding) {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            imageView.setOnClickListener { dismissOnClick(it) }
        }
        EventLogger.TrackingEvent.IMPRESSION_USER_VERIFICATION_PHONE_COUNTRY_CODE.send()
    }

    companion object {
        fun show(
            context: Context,
            country_codes: List<CountryCodeData>,
            onCountrySelected: (CountryCodeData) -> Unit,
        ): CountryCodeBottomSheet =
            CountryCodeBottomSheet(context).also {
                it.bindCountryCodes(country_codes, onCountrySelected)
                it.show()
            }
    }
}
