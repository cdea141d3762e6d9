/*
 * Helpers that screens use to show errors and verification state. showEvent shows either a plain
 * message or a popup built from a spec, and showErrorPopup builds a dialog with one or two
 * buttons. Each button is tagged with an id (3 for the first, 2 for the second), and
 * ErrorPopupListener maps that id back to the matching callback. Other helpers show a banner, pick
 * an icon for an image state, relaunch into login with the session cleared, and clear a sticky
 * toaster when a preference flag asks for it.
 */
package dialogs

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics.EventLogger
import app.business.userverification.UserVerificationViewModel
import app.cards2.CardContainer
import app.cards2.ToasterType2
import app.device.LoginPreferences
import app.login3.SessionCleaner
import app.phoneverification.ErrorEvent
import app.text2.logSpecClick
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.views.common.IconedBannerDialog
import crashreporting.CrashReporter
import kotlin.math.ceil
import login.LoginNavigation

object ErrorDialogs {
    // Whole minutes left until disableTime (epoch seconds), rounded up, never negative
    fun minutesUntil(disableTime: Long) = ceil(maxOf((disableTime - System.currentTimeMillis() / 1000), 0).toFloat() / 60).toInt()

    /**
     * Casts to UiFragment and asserts that baseActivity is non-null, so any other fragment type,
     * or a fragment without an activity, throws.
     */
    fun showEvent(fragment: Fragment, event: ErrorEvent) {
        showEvent((fragment as UiFragment<*>).baseActivity!!, event)
    }

    fun showEvent(baseActivity: BaseActivity, event: ErrorEvent) {
        // A message takes precedence over a popup spec. When neither is present, nothing is shown.
        if (event.hasErrorMessage) {
            baseActivity.showErrorMessage(event.errorMessage)
        } else if (event.errorPopupSpec != null) {
            baseActivity.showDialog(MultiButtonDialogFragment.createMultiButtonErrorDialog(event.errorPopupSpec))
            // The impression event is logged only when the popup is actually shown.
            event.errorPopupSpec.impressionEventId?.let { EventLogger.trackEvent(it) }
        }
    }

    /**
     * Only records the exception with the crash reporter. Nothing is thrown to the caller.
     */
    fun Fragment.reportMissingFlow() {
        CrashReporter.recordException(
            IllegalStateException("Flow missing in viewState in ${this::class.java}")
        )
    }

    fun relaunchApp(baseActivity: BaseActivity) {
        val intent = LoginNavigation.createLoginIntent(baseActivity)
        // Assigning replaces any flags createLoginIntent set, leaving only CLEAR_TOP.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The session is cleared before the login screen starts, and finish then closes the
        // current activity.
        SessionCleaner.clearSession()
        baseActivity.startActivity(intent)
        baseActivity.finish()
    }

    fun applyIconState(imageView: NetworkImageView, imageState: ImageState, spec: CommonPageSpec) {
        // The when expression picks the spec for the state, and that spec is then applied to the
        // image view.
        when (imageState) {
            ImageState.EMPTY -> spec.emptyIconImageSpec
            ImageState.SUCCESS -> spec.successIconImageSpec
            ImageState.ERROR -> spec.errorIconImageSpec
        }.applyImageSpec(imageView)
    }

    fun showErrorPopup(fragment: Fragment,
                       spec: ErrorPopupSpec,
                       resendCodeOrLink: () -> Unit,
                       changePhoneOrEmail: () -> Unit) {
        val baseActivity = (fragment as UiFragment<*>).baseActivity

        val buttonItems = ArrayList<MultiButtonItem>()
        // With no button specs, neither a dialog nor an impression event is produced.
        if (spec.buttonSpecs.isEmpty()) {
            return
        }

        // The first button gets id 3, which ErrorPopupListener maps to resendCodeOrLink.
        buttonItems.add(
            MultiButtonItem(
                3,
                spec.buttonSpecs[0].text,
                R.color.wish_blue,
                R.drawable.refresh_icon,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT
            )
        )

        // A second button (id 2) is added only when there are at least two specs. Specs beyond the
        // second are ignored.
        if (spec.buttonSpecs.size > 1) {
            buttonItems.add(
                MultiButtonItem(
                    2,
                    spec.buttonSpecs[1].text,
                    R.color.main_secondary,
                    -1,
                    MultiButtonItem.IconType.NONE,
                    MultiButtonItem.ButtonStyle.TEXT_ONLY
                )
            )
        }
        val dialogFragment = MultiButtonDialogFragment.createMultiButtonDialog(
            spec.titleSpec,
            spec.subtitleSpec,
            0,
            false,
            true,
            buttonItems
        )
        // The listener receives the id of the pressed button and calls the matching callback.
        baseActivity.startDialog(dialogFragment, ErrorPopupListener(spec, resendCodeOrLink, changePhoneOrEmail))
        spec.impressionEventId?.let { EventLogger.trackEvent(it) }
    }

    fun UserVerificationViewModel.showBanner(baseActivity: BaseActivity) {
        // Does nothing while the view model has no state yet.
        val state = this.state.value ?: return
        val spec = state.updatedBannerSpec
        if (spec != null) {
            IconedBannerDialog.show(baseActivity, spec, 3000)
            // The error is cleared only after a banner was shown.
            clearError()
        }
    }

    internal fun clearVerificationSticky(stickyToasterManager: CardContainer?) {
        // Nothing happens when there is no container or it has no current type.
        stickyToasterManager?.currentType?.let { curr ->
            val needsToClear =
                LoginPreferences.getBoolean("prefsClearVerificationSticky", false)
            // The preference is removed only when the toaster was cleared. If the flag is set but
            // another type is showing, the flag stays for a later call.
            if (needsToClear && curr == ToasterType2.EXISTING_USER_VERIFICATION) {
                stickyToasterManager.clear()
                LoginPreferences.remove("prefsClearVerificationSticky")
            }
        }
    }

    private class ErrorPopupListener(
        private val spec: ErrorPopupSpec,
        private val resendCodeOrLink: () -> Unit,
        private val changePhoneOrEmail: () -> Unit
    ) : BaseDialogFragment.ResultListener {
        override fun onResult(dialogFragment: BaseDialogFragment<*>, button: Int, results: Bundle) {
            // Button ids as set in showErrorPopup: 3 is the first button, 2 the second
            when (button) {
                3 -> {
                    spec.buttonSpecs[0].logSpecClick()
                    resendCodeOrLink()
                }
                2 -> {
                    // The index guard keeps a short button list from throwing. changePhoneOrEmail
                    // still runs either way.
                    if (spec.buttonSpecs.size > 1) {
                        spec.buttonSpecs[1].logSpecClick()
                    }
                    changePhoneOrEmail()
                }
                else -> dialogFragment.dismissAllowingStateLoss()
            }
        }

        /**
         * Dismissal needs no handling here.
         */
        override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
    }

}
