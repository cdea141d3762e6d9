/*
 * Shows a full-screen modal asking the user to turn on push notifications, built from a
 * PushNotificationDialogSpec and a login-action flag carried in the fragment arguments. The
 * companion show() packs those arguments, requests the background image, and adds the dialog to
 * the activity only from inside that image request's listener. createContentView unpacks the
 * arguments and runs bindSpec, which fills the views, wires the buttons and records the view. The
 * primary button goes through openNotificationSettings, which picks between the system settings
 * screen, an immediate permission request and a queued login-action task.
 */
package com.dorrenia.wish.ui.views.buoi.notifications

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.address.NotificationUtils
import app.attrs.ImageLoaders
import app.binding.ScrollDetailBinding
import app.device.LoginPreferences
import app.image.DrawableWrapper
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import app.text2.applyButtonSpec
import app.text2.bindTextView
import app.text2.logSpecClick
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getFloatDimension
import config.ExperimentDataCenter
import resources.ResourceFilter

class FullScreenPushNotificationModalDialog : BaseDialogFragment<BaseActivity>() {
    private lateinit var binding: ScrollDetailBinding

    /**
     * Read only by openNotificationSettings when no rationale is needed; false unless show()
     * passed true.
     */
    private var isLoginAction: Boolean = false
    private var actionHandled: Boolean = false
    private var dismissListener: (() -> Unit)? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a spec in the arguments the fragment gets no content view, and binding is never
        // assigned.
        val spec = arguments?.getParcelable<PushNotificationDialogSpec>(ArgSpec) ?: return null
        isLoginAction = arguments?.getBoolean(ArgIsLoginAction) ?: false
        binding = ScrollDetailBinding.inflate(inflater, container, false)
        binding.bindSpec(spec)
        return binding.root
    }

    /**
     * Together with getContentHeight this makes the dialog fill the screen both ways.
     */
    override fun getContentWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getContentHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colour the status bar behind the full-screen dialog.
        val context = context ?: return
        dialog?.window?.statusBarColor = ContextCompat.getColor(context, R.color.gray11)
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    /**
     * Runs each time createContentView builds the view, so the impression event and the view-count
     * writes happen per build, not per show() call.
     */
    fun ScrollDetailBinding.bindSpec(spec: PushNotificationDialogSpec) {
        ImageLoaders.forView(backgroundImage).load(spec.backgroundImageUrl)
            .setOptions(imageOptions)
            .intoView(backgroundImage)
        backgroundImage.clipToOutline = true
        title.bindTextView(spec.titleSpec.toTextViewState())
        subtitle.bindTextView(spec.subtitleSpec.toTextViewState())
        // Without the flag only the continue button is shown
        val primaryButtonSpec =
            if (ExperimentDataCenter.getInstance().isNotificationSplashV1()) {
                spec.primaryButtonSpec
            } else {
                spec.continueButtonSpec
            }
        primaryButton.applyButtonSpec(primaryButtonSpec)
        // The click acts only when a BaseActivity is attached; otherwise nothing beyond the click
        // log happens and the dialog stays open.
        primaryButton.setOnClickListener {
            primaryButtonSpec?.logSpecClick()
            baseActivity?.let {
                it.openNotificationSettings()
                actionHandled = true
                dismiss()
            }
        }
        // With the flag off the secondary button gets no spec or click handler here and keeps
        // whatever the layout gives it.
        if (ExperimentDataCenter.getInstance().isNotificationSplashV1()) {
            secondaryButton.applyButtonSpec(spec.secondaryButtonSpec)
            secondaryButton.setOnClickListener {
                spec.secondaryButtonSpec?.logSpecClick()
                actionHandled = true
                dismiss()
                // The listener is called directly because this path does not go through
                // openNotificationSettings.
                dismissListener?.invoke()
            }
        }

        // -1 marks a spec with no impression event.
        if (spec.impressionEventId != -1) {
            EventLogger.trackEvent(spec.impressionEventId)
        }
        // Stored in whole seconds: a clock of 12_345 ms is saved as 12.
        LoginPreferences.saveLongForKey(
            "notificationModalLastViewedTimestamp",
            System.currentTimeMillis() / 1000
        )
        LoginPreferences.saveExpiringIntForKey("notificationModalViewCount")
    }

    private fun BaseActivity.openNotificationSettings() {
        if (NotificationUtils.shouldShowPermissionRationale(this)) {
            val settingsIntent =
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            // The qualified this makes the fragment start the settings screen, since a bare call
            // would resolve on the activity receiver; the listener then runs at once as no result
            // is awaited.
            this@FullScreenPushNotificationModalDialog.startActivity(settingsIntent)
            dismissListener?.invoke()
        } else if (!isLoginAction) {
            NotificationUtils.requestNotificationPermission(
                this,
                false,
                dismissListener
            )
        } else {
            // During the login action the request is queued as the next login action task instead of
            // running now.
            serviceFragment?.addLoginActionTask({
                // This queued request carries no dismiss listener.
                NotificationUtils.requestNotificationPermission(this, true)
            }, 0)
        }
    }

    companion object {
        private const val ArgSpec = "ArgSpec"
        private const val ArgIsLoginAction = "ArgIsLoginAction"

        /**
         * The dialog is never added directly: both ResourceFilter callbacks of the
         * background-image request call addDialog and return true, and the chain ends with
         * clearImage().
         */
        fun show(
            baseActivity: BaseActivity,
            spec: PushNotificationDialogSpec,
            isLoginAction: Boolean,
            onDismissListener: (() -> Unit)?
        ) {
            val dialog = FullScreenPushNotificationModalDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ArgSpec, spec)
                    putBoolean(ArgIsLoginAction, isLoginAction)
                }
                setOnDismissListener(onDismissListener)
            }
            ImageLoaders.forActivity(baseActivity).load(spec.backgroundImageUrl)
                .setListener(object : ResourceFilter {
                    override fun matches(resource: DrawableWrapper?): Boolean {
                        baseActivity.addDialog(dialog)
                        return true
                    }

                    override fun isEnabled(): Boolean {
                        baseActivity.addDialog(dialog)
                        return true
                    }
                })
                .clearImage()
        }

        /**
         * Built once on first use and shared by all instances: two corners are rounded by the
         * R.dimen.two_u radius, two are left square, and the load is limited to the cache,
         * matching the URL show() has already requested.
         */
        private val imageOptions: ImageRequestOptions by lazy {
            val radius =
                WishApplication.getInstance().getFloatDimension(R.dimen.two_u)
            ImageRequestOptions()
                .transform2(RoundCornerTransform.GranularRoundCorner(radius, radius, 0f, 0f))
                .onlyRetrieveFromCache2(true)
        }
    }
}
