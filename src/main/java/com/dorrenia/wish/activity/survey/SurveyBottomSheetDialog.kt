/*
 * Shows a survey as a non-cancelable bottom sheet whose pages are questions in a ViewPager2,
 * driven by a SurveyViewModel held by the hosting activity and keyed by the survey name. create
 * fills the argument bundle, keeps the callback weakly and adds the fragment. onCreateView reads
 * those arguments, builds the model and adapter, registers observers for view state, submit
 * availability and current page, and then calls loadQuestions. render toggles the completed layout
 * and feeds screens to the adapter, and onDismiss reports the current position to the callback
 * before logging a dismissal event.
 */
package com.dorrenia.wish.activity.survey

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import analytics.EventLogger
import app.binding.PagerProgressBinding
import app.livedata.LazyViewModelFactory
import app.livedata.filterNonNull
import app.livedata.observeOnce
import app.survey.SurveyScreen
import app.survey.SurveyScreenAdapter
import app.survey.SurveyViewModel
import app.survey.SurveyViewState
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.Survey
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import crashreporting.CrashReporter
import session.UserSession
import pickup.BottomSheetUtils
import java.lang.ref.WeakReference

class SurveyBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: PagerProgressBinding
    private lateinit var viewModel: SurveyViewModel
    private lateinit var pagerAdapter: SurveyScreenAdapter
    private lateinit var surveyName: String
    /**
     * Held weakly so the dialog does not keep the caller alive. Only create sets it, so an
     * instance built any other way has no callback and skips every callback step.
     */
    private var callback: WeakReference<DismissCallback?>? = null

    /**
     * Uses the caller's string resource, or the default placeholder when the argument is missing
     * or -1. For example, create's default of -1 resolves to R.string.survey_question_placeholder.
     */
    private fun getQuestionNumberPlaceholderRes(): Int {
        val resEntry = arguments?.getInt("ArgSurveyQuestionNumberPlaceholderRes") ?: -1
        return if (resEntry == -1) R.string.survey_question_placeholder else resEntry
    }

    /**
     * Registers the page callback now if the pager is attached, or defers it to the first attach.
     * The second block then unregisters it straight away if the pager is still detached, or
     * removes it on the next detach.
     */
    private fun attachPageCallbacks(viewPager: ViewPager2) {
        // Rebinds the current page once scrolling has settled
        val scrollingCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Swiping is disabled, so settling here follows setCurrentItem calls made from
                    // updatePage.
                    viewPager.adapter?.notifyItemChanged(viewPager.currentItem)
                }
            }
        }
        if (viewPager.isAttachedToWindow) {
            viewPager.registerOnPageChangeCallback(scrollingCallback)
        } else {
            viewPager.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        // The listener removes itself first so it runs once and a later re-attach
                        // does not register the same callback twice.
                        viewPager.removeOnAttachStateChangeListener(this)
                        viewPager.registerOnPageChangeCallback(scrollingCallback)
                    }

                    override fun onViewDetachedFromWindow(view: View) {
                        // Do nothing
                    }
                }
            )
        }

        // At this point the attach state is the same one tested above.
        if (!viewPager.isAttachedToWindow) {
            viewPager.unregisterOnPageChangeCallback(scrollingCallback)
        } else {
            viewPager.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(view: View) {
                        // Do nothing
                    }

                    override fun onViewDetachedFromWindow(view: View) {
                        // The listener removes itself first so it runs once, and the page callback
                        // is dropped when the pager leaves the window.
                        viewPager.removeOnAttachStateChangeListener(this)
                        viewPager.unregisterOnPageChangeCallback(scrollingCallback)
                    }
                }
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.Widget_AppTheme_BottomSheetDialog)
        // When the dialog shows, BottomSheetUtils expands the sheet fully.
        dialog.setOnShowListener { di -> setupBottomSheet(dialog, di) }
        dialog.behavior
            .addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Do nothing
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Keeps the sheet expanded when the user tries to drag it
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The name is required, and the !! throws if the argument is absent. create always puts
        // it.
        surveyName = this.arguments?.getString("ArgSurveyName")!!
        val preloadedSurvey: Survey? = this.arguments?.getParcelable("ArgSurveyData")
        val userInfoBundle: Bundle? = this.arguments?.getBundle("ArgSurveyExtraLoggingInfo")
        // Copies only entries that getString returns as non-null into an insertion-ordered map.
        // Keys holding non-string or null values are left out.
        val userInfo: Map<String, String>? = userInfoBundle?.let {
            LinkedHashMap<String, String>().apply {
                for (key in it.keySet()) {
                    it.getString(key)?.let { value -> put(key, value) }
                }
            }
        }

        val activity = requireActivity()
        // The model lives in the activity's store under surveyName, so reopening the same survey
        // in that activity reuses its state. The factory, with preloadedSurvey, is only used when
        // no model exists yet for that key.
        viewModel = ViewModelProviders.of(
            activity,
            LazyViewModelFactory { SurveyViewModel(surveyName, preloadedSurvey) }
        )[surveyName, SurveyViewModel::class.java]
        pagerAdapter = SurveyScreenAdapter(surveyName, viewModel, getQuestionNumberPlaceholderRes())
        // Back presses and outside taps no longer dismiss, so closing goes through the dismiss()
        // calls in this class.
        isCancelable = false
        binding = PagerProgressBinding.inflate(inflater, container, false)

        // An empty or missing title leaves the layout's own text in place.
        val surveyTitle = this.arguments?.getString("ArgSurveyTitle") ?: ""
        if (surveyTitle.isNotEmpty()) {
            binding.messageText.text = surveyTitle
        }
        binding.viewPager.apply {
            // Pages change only when currentScreenIndex emits and updatePage moves the pager.
            isUserInputEnabled = false
            adapter = pagerAdapter
        }
        attachPageCallbacks(binding.viewPager)
        binding.iconImage.setOnClickListener { onCloseClick(it) }
        binding.secondaryButton.setOnClickListener { onContinueShoppingClick(it) }
        binding.footerBinding.firstText.text =
            getString(
                R.string.survey_shipping_prompt_gallery_footer_title,
                UserSession.getInstance().getFirstName()
            )
        // These observers use the fragment as lifecycle owner, so they stop when it is destroyed.
        viewModel.viewStateLiveData.filterNonNull().observe(this) { viewState ->
            render(viewState)
        }
        // Logs the popup impression once, at the first non-null view state.
        viewModel.viewStateLiveData.filterNonNull().observeOnce { viewState ->
            val eventParams = mapOf("survey_name" to surveyName)
            EventLogger.TrackingEvent.IMPRESSION_SURVEY_POPUP.sendWithExtras(eventParams)
        }
        // Each emission replaces the primary button's click listener as well as its enabled state.
        viewModel.canContinue.filterNonNull().observe(this) { canContinue ->
            bindSubmitButton(binding, this, userInfo, canContinue)
        }
        viewModel.currentScreenIndex.filterNonNull().observe(this) { page ->
            updatePage(binding, page)
        }

        viewModel.loadQuestions()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        val callback = this.callback?.get()
        // Reads the lateinit viewModel, so onCreateView must have run first or this throws. The
        // callback is told about the position before super.onDismiss runs.
        callback?.onSurveyDismissed(viewModel.getCurrentIndexOrDefault(), viewModel.getCurrentScreen())

        super.onDismiss(dialog)

        EventLogger.TrackingEvent.CLICK_DISMISS_SURVEY_POPUP.sendWithExtras(
            mapOf(
                "survey_name" to surveyName,
                "is_complete" to viewModel.isLoading().toString()
            )
        )
    }

    fun render(viewState: SurveyViewState) {
        val toBind = binding

        // When completed, a callback returning true closes the sheet at once. If it returns false,
        // or there is no callback, the completed layout is shown instead.
        if (viewState.isCompleted) {
            val callback = this.callback?.get()
            if (callback != null && callback.onSurveyCompleted()) {
                dismiss()
                return
            }
        }

        // Completed state swaps the primary button and divider for the secondary button and
        // footer. The progress bar follows loading on its own.
        toBind.secondaryButton.setVisible(viewState.isCompleted)
        toBind.primaryButton.setVisible(!viewState.isCompleted)
        toBind.bottomDivider.setVisible(!viewState.isCompleted)
        toBind.footerBinding.root.setVisible(viewState.isCompleted)
        toBind.progressBar.setVisible(viewState.loading)
        pagerAdapter.submitList(viewState.screens)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onContinueShoppingClick(view: View) {
        dismiss()
    }

    private fun setupBottomSheet(bottomSheet: BottomSheetDialog, di: DialogInterface) {
        BottomSheetUtils.expandFully(bottomSheet)
    }

    interface DismissCallback {

        fun onSurveyCompleted(): Boolean

        fun onSurveyDismissed(
            currentPageNumber: Int,
            currentScreen: SurveyScreen?
        )
    }

    companion object {

        /**
         * Companion helpers take the binding and dialog explicitly instead of reading instance
         * fields.
         */
        private fun updatePage(binding: PagerProgressBinding, page: Int) {
            binding.viewPager.setCurrentItem(page)
        }

        private fun bindSubmitButton(
            binding: PagerProgressBinding,
            dialog: SurveyBottomSheetDialog,
            userInfo: Map<String, String>?,
            canContinue: Boolean
        ) {
            binding.primaryButton.apply {
                isEnabled = canContinue
                if (canContinue) {
                    // The listener captures userInfo so every submit sends the same logging map to
                    // submitCurrentQuestion.
                    setOnClickListener { view -> onSubmitClick(dialog, userInfo, view) }
                } else {
                    setOnClickListener { view -> onDisabledSubmitClick(view) }
                }
            }
        }

        private fun onSubmitClick(
            dialog: SurveyBottomSheetDialog,
            userInfo: Map<String, String>?,
            view: View
        ) {
            dialog.viewModel.submitCurrentQuestion(userInfo)
        }

        private fun onDisabledSubmitClick(view: View) {
            // Do nothing, button should be grayed out
        }

        /**
         * Builds the fragment with its arguments and callback, adds it to the activity's fragment
         * manager under a fixed tag, and returns it even if adding failed.
         */
        fun create(
            baseActivity: BaseActivity,
            surveyName: String,
            surveyTitle: String = "",
            surveyData: Survey? = null,
            surveyQuestionNumberPlaceholderRes: Int = -1,
            extraLoggingInfoBundle: Bundle? = null,
            callback: DismissCallback? = null
        ): SurveyBottomSheetDialog {
            val dialog = SurveyBottomSheetDialog()
            dialog.arguments = Bundle().apply {
                putString("ArgSurveyName", surveyName)
                putString("ArgSurveyTitle", surveyTitle)
                putParcelable("ArgSurveyData", surveyData)
                putInt("ArgSurveyQuestionNumberPlaceholderRes", surveyQuestionNumberPlaceholderRes)
                putBundle("ArgSurveyExtraLoggingInfo", extraLoggingInfoBundle)
            }
            // A null callback still gets a WeakReference, so get() later returns null and the
            // callback steps are skipped.
            dialog.callback = WeakReference(callback)
            // commit is asynchronous, so the view and view model do not exist yet when create
            // returns. A commit after the activity has saved its state throws
            // IllegalStateException, which is reported instead of crashing.
            try {
                baseActivity.supportFragmentManager
                    .beginTransaction()
                    .add(dialog, "SurveyBottomSheetDialog")
                    .commit()
            } catch (e: IllegalStateException) {
                CrashReporter.recordException(Exception("SurveyBottomSheetDialog may have already been terminated while this is running"))
            }

            return dialog
        }
    }
}
