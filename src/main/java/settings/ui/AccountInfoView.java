/*
 * A vertical LinearLayout that inflates the account-info panel and fills it from the session, the
 * login flow and the app config. It shows login hints, a phone number, the app version, the device
 * id and the advertising id, and hides each line that does not apply. Touching the email or
 * device-id views shows a green "copied" state. Three seconds later the text of a paired view is
 * copied to the clipboard, and the touched view gets its hint back. The device id arrives later
 * through a callback that writes to the shared messageView field.
 */
package settings.ui;

import app.device.DeviceIdentifiers;
import app.device.LoginPreferences;
import app.fonts.ClipboardUtil;
import app.fonts.FieldValues;
import app.startup.DeviceIdManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.application.main.WishApplication;

import app.config.AppConfig;

import session.UserSession;

import provider.LoginFlow;

public class AccountInfoView extends LinearLayout {
	/**
	 * This is the delay in milliseconds before the copy and the restore run.
	 */
	private final int delayMillis = 3000;
	private TextView messageView;

	/**
	 * The restore is posted with its first two arguments swapped. The clipboard receives the text
	 * of the paired view, and the touched view gets the given text back.
	 */
	private void showTemporaryMessage(final TextView from, final TextView to, final String text) {
		final Drawable successDrawable = getResources().getDrawable(R.drawable.success_checkmark_green);
		from.setText(getResources().getString(R.string.copied));
		from.setTextColor(getResources().getColor(R.color.green));
		from.setCompoundDrawablesWithIntrinsicBounds(successDrawable, null, null, null);

		// Handler() binds to the calling thread's looper, which is the UI thread when this runs
		// from a touch listener.
		new Handler().postDelayed(() -> restoreHint(to, from, text), delayMillis);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void buildLayout() {
		final boolean userLoggedIn = UserSession.getInstance().isLoggedIn();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View accountInfoView = inflater.inflate(R.layout.view_account_info, this);

		// Everything should be visible. However if there is a logged in user, then remove the login hint
		TextView accountInfoFirstLine = accountInfoView.findViewById(R.id.account_info_first_line);
		// The hint names the login method. The checks run in order, and email is the fallback when
		// no other flow applies.
		if (!userLoggedIn) {
			String desc = getContext().getString(R.string.email);
			if (LoginFlow.isPhoneLogin()) {
				desc = getContext().getString(R.string.phone);
			} else if (LoginFlow.isPinLogin()) {
				desc = getContext().getString(R.string.pin);
			} else if (LoginFlow.isFirebasePhoneLogin()) {
				desc = getContext().getString(R.string.firebase_phone_number);
			}
			accountInfoFirstLine.setText(getContext().getString(R.string.first_line_logged_in_hint, desc));
		} else {
			accountInfoFirstLine.setVisibility(GONE);
		}

		TextView phoneNumberView = accountInfoView.findViewById(R.id.account_info_phone_number);
		// Firebase phone login takes priority. Its number comes from stored login preferences and
		// shows whether or not the user is logged in.
		if (LoginFlow.isFirebasePhoneLogin()) {
			phoneNumberView.setText(getContext().getString(R.string.phone_number, LoginPreferences.getString("user_login_phone")));
		} else if (UserSession.getInstance().getPhoneNumber() != null && !userLoggedIn) {
			phoneNumberView.setText(getContext().getString(R.string.logged_out_phone_number, UserSession.getInstance().getPhoneNumber()));
		} else {
			phoneNumberView.setVisibility(GONE);
		}

		TextView loginEmail = accountInfoView.findViewById(R.id.account_info_login_hint);
		if (!userLoggedIn && AppConfig.getInstance().getEmail() != null) {
			loginEmail.setText(getContext().getString(R.string.email_hint_logged_in, AppConfig.getInstance().getEmail()));
		} else {
			loginEmail.setVisibility(GONE);
		}

		TextView versionView = accountInfoView.findViewById(R.id.account_info_version);
		// The version is versionName, then a dot, then versionCode, so name 4.2 with code 310
		// reads "4.2.310".
		versionView.setText(getContext().getString(
				R.string.app_version_template,
				WishApplication.getAppName(),
				WishApplication.getApplication().getVersionName() + "." + WishApplication.getApplication().getVersionCode()));

		// set device id once it is ready
		messageView = findViewById(R.id.device_id_text_view);
		// This shows a please-wait placeholder until the device id is ready.
		messageView.setText(getResources().getString(R.string.device_id_none_universal, getResources().getString(R.string.please_wait)));
		DeviceIdManager.getInstance().whenDeviceIdReady(new DeviceIdManager.DeviceIdCallback() {
			@Override
            public void onDeviceIdReady(@NonNull String deviceId) {
				messageView.setText(getResources().getString(R.string.device_id_none_universal, deviceId));
			}
		});
		messageView.setVisibility(VISIBLE);

		// set advertising id
		TextView gaidTextView = findViewById(R.id.gaid_text_view);
		gaidTextView.setText(getResources().getString(R.string.advertising_id, DeviceIdentifiers.INSTANCE.getAdId()));
		// The text is set even when the ad id is null, but the view is hidden then.
		gaidTextView.setVisibility(DeviceIdentifiers.INSTANCE.getAdId() != null ? VISIBLE : GONE);

		setOrientation(VERTICAL);

		FieldValues.applyTo(this);
		final TextView emailView = findViewById(R.id.account_info_email);
		TextView deviceIdCopyView = findViewById(R.id.account_info_device_id);
		if (userLoggedIn) {
			emailView.setVisibility(GONE);
		}

		// The listeners return true and consume every touch event. Only ACTION_UP starts the
		// copied feedback, so each tap triggers it once.
		emailView.setOnTouchListener((v, event) -> onFirstTouch(emailView, loginEmail, v, event));
		deviceIdCopyView.setOnTouchListener((v, event) -> onSecondTouch(deviceIdCopyView, v, event));
	}

	private boolean onFirstTouch(TextView tv, TextView hint, View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showTemporaryMessage(tv, hint, getResources().getString(R.string.email_copied_hint));
		}

		return true;
	}

	private boolean onSecondTouch(TextView tv, View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			showTemporaryMessage(tv, messageView, getResources().getString(R.string.uuid_copied_hint));
		}

		return true;
	}

	/**
	 * The text and style are restored only when the copy succeeds. Otherwise the view keeps
	 * showing its copied state.
	 */
	private void restoreHint(TextView view, TextView tv, String text) {
		if (ClipboardUtil.copyText(view.getText())) {
			tv.setText(text);
			tv.setTextColor(getResources().getColor(R.color.primary));
			tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_copy_black_small_alpha), null, null, null);
		}
	}

	/**
	 * Every constructor builds the layout at once, so the view is fully filled whether it is
	 * created in code or inflated from XML.
	 */
	public AccountInfoView(@NonNull Context context) {
		super(context);
		buildLayout();
	}

	public AccountInfoView(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout();
	}

	public AccountInfoView(@NonNull Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout();
	}
}
