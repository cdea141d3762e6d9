/*
 * Runs the signup step that asks for gender and an age range, keeping the answer in a SignupInfo
 * that is rebuilt from the page's saved bundle when the view is created and written back into the
 * fragment's state on save. setup fills the header texts, the two gender buttons, the age picker
 * text, the submit button and the optional skip link from a server spec. Two flags, genderChosen
 * and ageChosen, must both be true before a submit goes through, and the submit button stays
 * dimmed until they are.
 */
package app.genderage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import analytics.EventLogger.TrackingEvent
import app.binding.GenderAgeBinding
import app.business.userverification.PendingBannerHolder
import app.text2.applyButtonSpec
import app.text2.applyText
import app.text2.getThemeColor
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.sizingsuggestions.SizingSuggestionsBottomSheet
import com.dorrenia.wish.activity.signup.redesign.SignupFlowFragment
import com.dorrenia.wish.activity.signup.redesign.SignupFlowPageView
import com.dorrenia.wish.api.model.CollectGenderAgeRangeSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.getAgeRangeOptionById
import com.dorrenia.wish.ui.activities.common.FullScreenActivity
import com.dorrenia.wish.ui.button.ThemedButton
import com.dorrenia.wish.ui.text.ThemedTextView
import pickup.BottomSheetUtils
import signup.SignupInfo

class GenderAgeView(baseActivity: FullScreenActivity?, fragment: SignupFlowFragment?) :
    SignupFlowPageView(baseActivity, fragment) {

    /**
     * Set when the content view is inflated; every other method reads it, so inflation must come
     * before onViewCreated and setup.
     */
    private lateinit var binding: GenderAgeBinding

    /**
     * Mirror which gender button is selected; each click handler leaves at most one of them true,
     * and both are saved into the page bundle.
     */
    private var maleSelected = false
    private var femaleSelected = false
    /**
     * Both must be true for onSubmitClicked to submit and for updateSubmitAlpha to show the button
     * at full opacity.
     */
    private var genderChosen = false
    private var ageChosen = false

    /**
     * Assigned in getSavedBundleInstance, so that must run before setup or restoreState reads it;
     * each change replaces it with a copy.
     */
    private lateinit var selection: SignupInfo

    /**
     * Created on the first picker open and reused afterwards.
     */
    private var ageRangePicker: SizingSuggestionsBottomSheet? = null

    override fun getLoadingContentLayoutResourceId(): Int {
        return 0
    }

    override fun getLoadingContentDataBindingView(): View {
        val inflater = LayoutInflater.from(activity)
        binding = GenderAgeBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View) {
        // Restores the selection before setup needs it.
        getSavedBundleInstance()

        TrackingEvent.CLICK_MOBILE_REDESIGN_SIGNUP_GENDER_IMPRESSION.send()
    }

    /**
     * Writes the current gender flags and age range into outState under this step's page key, the
     * same key getSavedBundleInstance reads back; when outState is null nothing is kept.
     */
    override fun restoreState(outState: Bundle?) {
        val bundle = Bundle()
        bundle.putBoolean(ARG_MALE_SELECTED, maleSelected)
        bundle.putBoolean(ARG_FEMALE_SELECTED, femaleSelected)
        bundle.putInt(ARG_AGE_RANGE_SELECTED, selection.ageRange)
        outState?.putBundle(fragment.getPageBundleKey(SignupFlowFragment.Step.SelectGender.ordinal), bundle)
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    private fun getSavedBundleInstance() {
        val bundle = fragment.getSavedPageBundle(SignupFlowFragment.Step.SelectGender.ordinal)
        if (bundle != null) {
            maleSelected = bundle.getBoolean(ARG_MALE_SELECTED)
            femaleSelected = bundle.getBoolean(ARG_FEMALE_SELECTED)
            // Male wins if both flags were stored true; with neither, gender is neutral so
            // applyGenderInference can fill it in.
            selection = SignupInfo(
                when {
                    maleSelected -> "male"
                    femaleSelected -> "female"
                    else -> "neutral"
                },
                bundle.getInt(ARG_AGE_RANGE_SELECTED)
            )
        } else {
            // No saved page: neutral gender and -1, the marker for no age range picked.
            selection = SignupInfo("neutral", DEFAULT_AGE_RANGE)
        }
    }

    fun setup(spec: CollectGenderAgeRangeSpec, genderInferred: String, allowSkip: Boolean) {
        binding.tellUsMore.applyText(spec.headerTitleSpec)
        binding.askGender.applyText(spec.headerSelectGenderSpec)
        binding.askAge.applyText(spec.headerSelectAgeSpec)

        // Order matters: the gender and age sections set the two flags before bindSubmitButton
        // computes the button's opacity.
        bindGenderSection(binding.textButtons, spec, genderInferred)

        bindAgeSpinner(binding.pickerText, spec)

        bindSubmitButton(binding.finish, spec.submitButtonSpec)

        binding.skipText.setVisible(allowSkip)
        // The skip impression is sent only when skipping is offered.
        TrackingEvent.IMPRESSION_TEMP_USER_SKIP_GENDER_SELECTION.takeIf { allowSkip }?.send()

        binding.skipText.setOnClickListener { onSkipClicked(it) }

        markLoadingComplete()

        PendingBannerHolder.showPendingBanner(activity, true)
    }

    private fun bindGenderSection(textButtons: LinearLayout, spec: CollectGenderAgeRangeSpec, genderInferred: String) {
        applyGenderInference(genderInferred)
        binding.men.text = spec.menSpec
        binding.women.text = spec.womenSpec

        // updateGenderButton sets genderChosen on each call, so after these two calls genderChosen
        // is true whichever branch applyGenderInference took.
        textButtons.visibility = View.VISIBLE
        updateGenderButton(binding.women, femaleSelected)
        updateGenderButton(binding.men, maleSelected)

        bindGenderButtons(binding.men, binding.women)
    }

    private fun applyGenderInference(genderInferred: String) {
        // A gender restored from the bundle is kept; otherwise the inferred value picks it, "1"
        // selecting male and any other string, empty included, selecting female.
        when {
            selection.gender != "neutral" -> {
                // gender has been set before, leave as is
                genderChosen = true
                updateSubmitAlpha(binding.finish)
            }
            genderInferred == "1" -> {
                maleSelected = true
                femaleSelected = false
                selection = selection.copy(gender = "male")
            }
            else -> {
                femaleSelected = true
                maleSelected = false
                selection = selection.copy(gender = "female")
            }
        }
    }

    private fun bindGenderButtons(men: View, women: View) {
        men.setOnClickListener { onMaleClicked(it) }
        women.setOnClickListener { onFemaleClicked(it) }
    }

    private fun bindAgeSpinner(spinner: ThemedTextView, spec: CollectGenderAgeRangeSpec) {
        spinner.applyText(spec.spinnerDefault)
        // With -1 nothing was picked, so the spinner keeps its default text and ageChosen stays
        // false; a saved id missing from the spec's options also keeps the default text and clears
        // ageChosen.
        if (selection.ageRange != DEFAULT_AGE_RANGE) {
            val unwrap = spec.getAgeRangeOptionById(selection.ageRange)
            if (unwrap != null) {
                spinner.text = unwrap.text
                ageChosen = true
                updateSubmitAlpha(binding.finish)
            } else {
                ageChosen = false
            }
        }
        // The spec captured here is the one the picker callback later uses to map the chosen text
        // back to an id.
        spinner.setOnClickListener { onAgeSpinnerClicked(spec) }
    }

    private fun bindSubmitButton(button: ThemedButton, spec: WishButtonViewSpec) {
        button.applyButtonSpec(spec)
        button.setOnClickListener { onSubmitClicked(it) }
        updateSubmitAlpha(button)
    }

    private fun onMaleClicked(view: View) {
        maleSelected = true
        femaleSelected = false
        updateGenderButton(binding.men, maleSelected)
        updateGenderButton(binding.women, femaleSelected)
        selection = selection.copy(gender = "male")
        updateSubmitAlpha(binding.finish)
    }

    private fun onFemaleClicked(view: View) {
        maleSelected = false
        femaleSelected = true
        updateGenderButton(binding.men, maleSelected)
        updateGenderButton(binding.women, femaleSelected)
        selection = selection.copy(gender = "female")
        updateSubmitAlpha(binding.finish)
    }

    private fun onSkipClicked(view: View) {
        TrackingEvent.CLICK_TEMP_USER_GENDER_SELECTION_SKIP.send()
        fragment.skipPage()
    }

    private fun onAgeSpinnerClicked(spec: CollectGenderAgeRangeSpec) {
        showAgeRangePicker(spec)
    }

    private fun onSubmitClicked(view: View) {
        // The button stays clickable while dimmed; taps are ignored until both flags are set.
        if (genderChosen && ageChosen) {
            TrackingEvent.CLICK_MOBILE_REDESIGN_SIGNUP_SELECT_GENDER.send()
            TrackingEvent.CLICK_MOBILE_REDESIGN_SIGNUP_SELECT_AGE_RANGE.send()

            fragment.submitGenderAgeRange(selection)
        }
    }

    /**
     * The chosen button gets the accent colour and selected state, the other a muted colour; the
     * selected button stops taking clicks, so tapping it again does nothing.
     */
    private fun updateGenderButton(button: ThemedButton, state: Boolean) {
        button.setTextColor(getThemeColor(if (state) R.color.brand_accent_action else R.color.transparency_color1))
        button.isSelected = state
        button.isClickable = !state
        genderChosen = true
    }

    /**
     * For example genderChosen true and ageChosen false gives an alpha of 0.4.
     */
    private fun updateSubmitAlpha(button: ThemedButton) {
        if (genderChosen && ageChosen) {
            button.alpha = 1f
        } else {
            button.alpha = 0.4f
        }
    }

    private fun showAgeRangePicker(spec: CollectGenderAgeRangeSpec) {
        // Options are listed by display text, in the spec's order.
        val options = spec.ageRangeItems.map { it.text }

        // The sheet and its callback are built only once, so later opens reuse the options and
        // spec from the first call.
        if (ageRangePicker == null) {
            val title: String = spec.pickerTitleSpec.text
            val sheet =
                SizingSuggestionsBottomSheet.show(context, title, options) { onAgeRangePicked(spec, it) }
            BottomSheetUtils.setPeekHeight(context, sheet)
            ageRangePicker = sheet
        }
        ageRangePicker?.show()
    }

    private fun onAgeRangePicked(spec: CollectGenderAgeRangeSpec, selectedOption: String) {
        onAgeRangeSelected(spec, selectedOption)
    }

    private fun onAgeRangeSelected(spec: CollectGenderAgeRangeSpec, selectedOption: String) {
        ageChosen = true
        // The picked text is matched back to its option by text, taking the first match; if none
        // matches, the stored id becomes 0 while ageChosen is still set.
        val option = spec.ageRangeItems.find { it.text == selectedOption }
        selection = selection.copy(ageRange = option?.id ?: 0)
        binding.pickerText.text = selectedOption
        updateSubmitAlpha(binding.finish)
    }

    companion object {
        /**
         * Keys inside this step's page bundle.
         */
        private const val ARG_MALE_SELECTED = "MaleSelected"
        private const val ARG_FEMALE_SELECTED = "FemaleSelected"
        private const val ARG_AGE_RANGE_SELECTED = "AgeRangeSelected"

        /**
         * Age range id meaning none chosen.
         */
        private const val DEFAULT_AGE_RANGE = -1
    }
}
