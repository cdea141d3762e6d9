package com.dorrenia.wish.ui.views.buoi.userverification

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.business.userverification.UserVerificationViewModel
import app.phoneverification.UserVerificationViewState
import app.phoneverification.VerificationStep
import app.phoneverification.createFragment
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity
import com.dorrenia.wish.ui.activities.common.UiFragment

/**
 * The verification flow's screen. It starts the flow that [UserVerificationActivity]'s intent
 * names in the activity's [UserVerificationViewModel], then shows the page of each step the view
 * model reaches, a spinner while it loads, its error message when it fails, and closes the screen
 * once the flow is complete. The state is kept across a restart of the process.
 */
class UserVerificationFragment : UiFragment<UserVerificationActivity>() {

    private val viewModel: UserVerificationViewModel by activityViewModels()
    private lateinit var loadingView: ProgressBar
    private lateinit var errorText: TextView
    private var shownStep: VerificationStep? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        root.addView(FrameLayout(context).apply { id = R.id.fragment_container }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadingView = ProgressBar(context)
        root.addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        errorText = TextView(context).apply { gravity = Gravity.CENTER }
        root.addView(errorText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    override fun initialize() {
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        val restored: UserVerificationViewState? = savedState?.getParcelable(STATE_KEY)
        // A page the fragment manager brought back stays; only a later step replaces it.
        shownStep = if (childFragmentManager.findFragmentById(R.id.fragment_container) != null) restored?.currentStep else null
        if (restored != null) {
            viewModel.restoreState(restored)
        } else if (viewModel.getCurrentFlow() == null) {
            val activity = baseActivity ?: return
            viewModel.startVerificationFlow(
                activity.getVerificationFlow(),
                activity.getVerificationSpec(),
                activity.isMandatoryVerification,
                activity.nuxVerificationMode,
            )
        }
    }

    private fun render(state: UserVerificationViewState) {
        loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        errorText.visibility = if (state.isErrored) View.VISIBLE else View.GONE
        errorText.text = state.errorMessage
        val step = state.currentStep ?: return
        if (step == VerificationStep.COMPLETE) {
            baseActivity?.apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
            return
        }
        if (step == shownStep) return
        val page = step.createFragment(state.verificationPageSpecs, state.phoneNumber, state.forgotPasswordEmail) ?: return
        shownStep = step
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, page)
            .commitAllowingStateLoss()
    }

    override fun saveCustomState(outState: Bundle) {
        viewModel.state.value?.let { outState.putParcelable(STATE_KEY, it) }
    }

    /** A mandatory flow can't be left with back. */
    override fun onBackPressed(): Boolean = viewModel.state.value?.canExitFlow == false

    override fun onRefresh() {}

    companion object {
        private const val STATE_KEY = "SavedStateVerificationState"
    }
}
