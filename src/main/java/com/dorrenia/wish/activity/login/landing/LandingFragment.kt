/*
 * Shows the landing animation while logged-out experiments load, and moves on only once both the
 * animation has ended and the load has either returned a response or failed. The two flags
 * animationDone and responseReady, plus the stored response, act as a meeting point. Whichever of
 * onAnimationEnd, onExperimentsLoaded or onExperimentsUnavailable runs second does the work. On
 * success, the response is written to ExperimentDataCenter and AppSession, and then the fragment
 * either opens the login screen or tries a temporary user session. The response is saved in the
 * Bundle, so a recreated fragment can skip the animation.
 */
package com.dorrenia.wish.activity.login.landing

import app.login2.LoginHelper
import analytics.DeeplinkHandler
import analytics.EventLogger.TrackingEvent
import android.animation.Animator
import android.os.Bundle
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.experiments.GetLoggedOutExperimentsServiceResponseModel
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BaseFragment
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import config.AppSession
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import app.binding.LottieAnimationBinding
import login.LoginNavigation
import app.fonts.AnimationUtil

class LandingFragment : BindingUiFragment<LandingActivity, LottieAnimationBinding>() {
    /**
     * Set when the animation ends, when animations are disabled, or when a complete saved response
     * is restored.
     */
    private var animationDone = false
    private var responseReady = false
    /**
     * Kept so onAnimationEnd can replay it and saveCustomState can persist it; it stays null when
     * the load failed.
     */
    private var experimentsResponse: GetLoggedOutExperimentsServiceResponseModel? = null

    private fun runServiceTask() {
        // Runs once the activity and its LandingServiceFragment are available. If the cast or
        // didUserLogOut throws, the error is reported and false is used, so the experiments load
        // still starts.
        val serviceTask = BaseFragment.ServiceFragmentCallback<BaseActivity, LandingServiceFragment> { baseActivity,
                                                                                          serviceFragment ->
            val loggedOut = try {
                (baseActivity as LandingActivity).didUserLogOut()
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                false
            }
            serviceFragment.loadLoggedOutExperiments(loggedOut)
        }
        runWithServiceFragment(serviceTask)
    }

    @Synchronized
    fun onExperimentsLoaded(data: GetLoggedOutExperimentsServiceResponseModel) {
        // Arrival is recorded before the check, so if the animation is still playing,
        // onAnimationEnd later calls back here with the stored data.
        responseReady = true
        experimentsResponse = data
        if (!animationDone) {
            return
        }

        ExperimentDataCenter.getInstance()
            .updateExperiments(data.loggedOutExperiments, true)

        // performSave() runs last so it persists every value set above.
        AppSession.getInstance().apply {
            setInEurope(data.isInEurope)
            setRecaptchaUrls(data.recaptchaUrls)
            setRecaptchaTimeout(data.recaptchaTimeout)
            setLoginChildViewState(data.loginChildViewState)
            performSave()
        }

        // Send before navigating
        TrackingEvent.IMPRESSION_ANDROID_LANDING_END.send()

        // Keep the auth wall unless it is to be skipped
        if (!LoginNavigation.isOnSourcePage() && !data.shouldRemoveAuthWall()) {
            navigateForward()
            return
        }

        // If the activity is already gone, the method stops after saving and tracking, with no
        // navigation at all.
        val landingActivity = getBaseActivity() ?: return
        // A status of true finishes signup directly; false or null falls back to the normal login
        // screen.
        val listener = LoginHelper.createTempUserSession(landingActivity)
        listener.observe(this) { loginStatus ->
            if (loginStatus == true) {
                landingActivity.finishSignup(true, null)
            } else {
                navigateForward()
            }
        }
    }

    @Synchronized
    fun onExperimentsUnavailable() {
        // No data is stored on this path, so onAnimationEnd, seeing responseReady with a null
        // experimentsResponse, routes back here.
        responseReady = true
        if (!animationDone) {
            return
        }
        TrackingEvent.IMPRESSION_ANDROID_LANDING_END.send()
        navigateForward()
    }

    private fun navigateForward() {
       // Builds the login intent around the activity's pre-login intent and hands it to
       // startNextActivity.
       pushFragment { baseActivity: LandingActivity ->
           val intent = LoginNavigation.createLoginIntent(
               baseActivity,
               baseActivity.getPreLoginIntent(),
               null)
           baseActivity.startNextActivity(intent, true)
       }
    }

    override fun handleResume() {
    }

    override fun handleReload() {
    }

    override fun onBindingReady(binding: LottieAnimationBinding) {
        TrackingEvent.IMPRESSION_ANDROID_LANDING_START.send()

        // Resume from saved experiments when they are complete
        val savedState = getSavedState()
        if (savedState != null) {
            experimentsResponse = savedState.getParcelable<GetLoggedOutExperimentsServiceResponseModel>("SavedStateData")
            // Only a response whose loggedOutExperiments is non-null counts as complete. Setting
            // animationDone first makes onExperimentsLoaded act at once, and the return skips the
            // animation, the service callback and the deep link fetch. An incomplete saved
            // response stays in experimentsResponse while the normal flow runs.
            experimentsResponse?.takeIf {
                it.loggedOutExperiments != null
            }?.let { response ->
                animationDone = true

                onExperimentsLoaded(response)
                return
            }
        }

        var animationsEnabled = false
        try {
            // If the check throws, animationsEnabled stays false and the screen behaves as if
            // animations are off.
            animationsEnabled = AnimationUtil.areAnimationsEnabled(requireContext())
        } catch (e: Exception) {
        }

        val landingActivity = getBaseActivity()
        // The experiments load starts only when the activity reports its service is ready.
        landingActivity?.setServiceReadyCallback { this.runServiceTask() }

        // Without animations there is nothing to wait for
        if (!animationsEnabled) {
            // With the flag already set, whichever response callback arrives acts immediately.
            // This return also skips the deep link fetch below.
            animationDone = true
            return
        }

        binding?.animation?.run {
            setAnimation(R.raw.animated_landing)
            addAnimatorListener(animatorListener)
            playAnimation()
        }

        // The post-install intent, if one is returned, is started on top of the landing activity.
        pushFragment { baseActivity: LandingActivity ->
            DeeplinkHandler.fetchPostInstallIntent(baseActivity.baseContext) {
                it?.let(baseActivity::startActivity)
            }
        }
    }

    override fun createBinding(): LottieAnimationBinding = LottieAnimationBinding.inflate(layoutInflater)

    private val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) = Unit
        override fun onAnimationStart(animator: Animator) = Unit
        override fun onAnimationCancel(animator: Animator) = Unit

        @Synchronized
        override fun onAnimationEnd(animator: Animator) {
            this@LandingFragment.animationDone = true
            // Replays a response that arrived before the animation ended: stored data goes to
            // onExperimentsLoaded, a null response to onExperimentsUnavailable. If nothing has
            // arrived yet, the response callback itself does the work later.
            if (responseReady) {
                experimentsResponse?.let(this@LandingFragment::onExperimentsLoaded)
                    ?: this@LandingFragment.onExperimentsUnavailable()
            }
        }
    }

    override fun saveCustomState(outState: Bundle) {
        // May store null, which the restore path in onBindingReady treats as having nothing to
        // resume.
        outState.putParcelable("SavedStateData", experimentsResponse)
    }

    companion object
}
