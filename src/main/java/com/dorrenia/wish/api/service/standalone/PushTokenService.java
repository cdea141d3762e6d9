/*
 * Keeps the server's push registration in step with the Firebase Messaging token.
 * fetchAndUploadToken asks Firebase for the current token asynchronously. handleTokenResult
 * compares that token with the last one stored under "uploadedPushToken" in LoginPreferences and
 * calls uploadPushToken only when the two differ. uploadPushToken registers the token through
 * "mobile/push/register" when shouldUploadToken allows, storing it only after that request
 * succeeds, and in Wish builds also passes it to DeviceInfoReader.
 */
package com.dorrenia.wish.api.service.standalone;

import app.address.NotificationUtils;
import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.LoginPreferences;
import app.startup.LogFacade;

import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.application.main.WishApplication;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.config.AppConfig;
import session.UserSession;

public class PushTokenService extends SingleRequestManager {
	private static void handleTokenResult(Task<String> task) {
		String token;
		// A failed task or a null token ends the method with no upload.
		if (task.isSuccessful() && (token = task.getResult()) != null) {
			String uploadedToken = LoginPreferences.getString("uploadedPushToken");
			LogFacade.debug("Jordan: token: " + token + ", uploadedToken: " + uploadedToken);
			if (!token.equals(uploadedToken)) {
				uploadPushToken(token);
			}
		}
	}

	private static void saveUploadedToken(String token) {
		LoginPreferences.setString("uploadedPushToken", token);
	}

	public static void fetchAndUploadToken() {
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
			handleTokenResult(task);
		});
	}

	public static void uploadPushToken(String token) {
		if (token == null) {
			return;
		}
		if (shouldUploadToken()) {
			// No failure callback is given, so a failed registration leaves the stored token
			// unchanged, and the next fetch tries again because the values still differ.
			new PushTokenService().registerPushToken(token, () -> {
				saveUploadedToken(token);
			}, null);
		}
		// This branch does not depend on shouldUploadToken and runs even when registration is
		// skipped.
		if (WishApplication.getApplication().isWishBuild()) {
			new DeviceInfoReader().sendToken(token, null, null);
		}
	}

	private static boolean shouldUploadToken() {
		boolean enabled = AppConfig.getInstance().isEnabled();
		boolean loggedIn = UserSession.getInstance().isLoggedIn();
		if (!enabled) {
			return false;
		}
		// A disabled config blocks the upload outright. Otherwise a logged-out user always
		// uploads, and a logged-in user uploads unless "louxFirstLaunch" is true (it defaults to
		// false); for example, enabled, logged in and flag true gives false.
		return !loggedIn || !LoginPreferences.getBoolean("louxFirstLaunch", false);
	}

	public void registerPushToken(String token, final ApiServiceBase.VoidCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
		ApiRequest request = new ApiRequest("mobile/push/register");
		request.addParam("token", token);
		request.addParam("type", NotificationUtils.getNotificationVariant());
		trackRequest(request, new ApiServiceBase.ResponseCallback() {

			@Override // app.api.request.ApiServiceBase.ResponseCallback
			public void onError(ApiResponse response, String errorMsg) {
				if (failureCallback != null) {
					final String str = errorMsg;
					PushTokenService.this.postToMainThread(new Runnable() {

						public void run() {
							failureCallback.onFailure(str);
						}
					});
				}
			}

			@Override
			public String getTag() {
				return null;
			}

			public void onResponse(ApiResponse response) {
				if (callback != null) {
					PushTokenService.this.postToMainThread(new Runnable() {

						public void run() {
							callback.run();
						}
					});
				}
			}
		});
	}
}
