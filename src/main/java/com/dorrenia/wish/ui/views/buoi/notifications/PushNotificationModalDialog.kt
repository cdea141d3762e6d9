/*
 * Shows a modal that asks the user to allow push notifications, drawing its own background, from a
 * PushNotificationDialogSpec and a login-action flag passed as fragment arguments. show() packs
 * the arguments and adds the dialog from inside a background-image request listener;
 * createContentView unpacks them and runs bindSpec to fill the views, wire both buttons and record
 * the view. actionHandled links the buttons to onDismiss: each button sets it before dismiss(), so
 * onDismiss logs the cancel-outside event and calls the listener only when the dialog closes some
 * other way.
 */
package com.dorrenia.wish.ui.views.buoi.notifications

import analytics.EventLogger
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address.NotificationUtils
import app.attrs.ImageLoaders
import app.binding.PushNotificationBinding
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
import resources.ResourceFilter

class PushNotificationModalDialog : BaseDialogFragment<BaseActivity>() {
    private lateinit var binding: PushNotificationBinding

    private var isLoginAction: Boolean = false
    private var actionHandled: Boolean = false
    private var dismissListener: (() -> Unit)? = null

    /**
     * Tells the base dialog that this content supplies its own background.
     */
    override fun hasCustomBackground(): Boolean {
        return true
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val spec = arguments?.getParcelable<PushNotificationDialogSpec>(ArgSpec) ?: return null
        isLoginAction = arguments?.getBoolean(ArgIsLoginAction) ?: false
        binding = PushNotificationBinding.inflate(inflater, container, false)
        binding.bindSpec(spec)
        return binding.root
    }

    /**
     * Example: tapping outside leaves actionHandled false, so the cancel event is sent and the
     * listener runs once; after the secondary button the flag is true, so only that button's own
     * listener call happens.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        if (!actionHandled) {
            EventLogger.TrackingEvent.CLICK_PUSH_NOTIFICATION_PRE_MODAL_CANCEL_OUTSIDE.send()
            dismissListener?.invoke()
        }
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    fun PushNotificationBinding.bindSpec(spec: PushNotificationDialogSpec) {
        ImageLoaders.forView(backgroundImage).load(spec.backgroundImageUrl)
            .setOptions(imageOptions)
            .intoView(backgroundImage)
        backgroundImage.clipToOutline = true
        title.bindTextView(spec.titleSpec.toTextViewState())
        subtitle.bindTextView(spec.subtitleSpec.toTextViewState())
        // The primary spec is used with no experiment check, and the secondary button is always
        // wired.
        primaryButton.applyButtonSpec(spec.primaryButtonSpec)
        primaryButton.setOnClickListener {
            spec.primaryButtonSpec?.logSpecClick()
            // With no BaseActivity attached, actionHandled stays false and the dialog stays open.
            baseActivity?.let {
                it.openNotificationSettings()
                actionHandled = true
                dismiss()
            }
        }
        secondaryButton.applyButtonSpec(spec.secondaryButtonSpec)
        secondaryButton.setOnClickListener {
            spec.secondaryButtonSpec?.logSpecClick()
            actionHandled = true
            dismiss()
            dismissListener?.invoke()
        }

        if (spec.impressionEventId != -1) {
            EventLogger.trackEvent(spec.impressionEventId)
        }
        // Seconds, not milliseconds: 12_345 ms is saved as 12.
        LoginPreferences.saveLongForKey(
            "notificationModalLastViewedTimestamp",
            System.currentTimeMillis() / 1000
        )
        LoginPreferences.saveExpiringIntForKey("notificationModalViewCount")
    }

    /**
     * A needed rationale opens the system notification settings for this package; otherwise the
     * permission is requested now or, during a login action, queued.
     */
    private fun BaseActivity.openNotificationSettings() {
        if (NotificationUtils.shouldShowPermissionRationale(this)) {
            val settingsIntent =
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            // The qualified this routes the call through the fragment rather than the activity
            // receiver; the listener runs at once since no result is awaited.
            this@PushNotificationModalDialog.startActivity(settingsIntent)
            dismissListener?.invoke()
        } else if (!isLoginAction) {
            NotificationUtils.requestNotificationPermission(
                this,
                false,
                dismissListener
            )
        } else {
            // The queued request passes true and carries no dismiss listener.
            serviceFragment?.addLoginActionTask({
                NotificationUtils.requestNotificationPermission(this, true)
            }, 0)
        }
    }

    companion object {
        private const val ArgSpec = "ArgSpec"
        private const val ArgIsLoginAction = "ArgIsLoginAction"

        /**
         * Both ResourceFilter callbacks call addDialog and return true; the chain ends with
         * clearImage().
         */
        fun show(
            baseActivity: BaseActivity,
            spec: PushNotificationDialogSpec,
            isLoginAction: Boolean,
            onDismissListener: (() -> Unit)?
        ) {
            val dialog = PushNotificationModalDialog().apply {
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
         * Shared lazily by all instances: two corners rounded by R.dimen.two_u, two square,
         * cache-only.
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
