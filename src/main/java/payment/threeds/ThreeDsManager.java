/*
 * Process-wide singleton that creates challenge flows and routes an authentication request to the
 * matching challenge path. startTransaction checks the version and returns a new
 * DefaultChallengeFlow, or null if the version is invalid. authenticate then inspects the flow's
 * type and which request fields are present. It either starts an in-app challenge, launches the
 * challenge activity, or completes the callback at once.
 */
package payment.threeds;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.aldabex.mobile.ralroren.ChallengeActivity;

import challenge.ChallengeRequest;
import fraud.ralroren.ResultListener;
import fraud.ralroren.RalroRenConfig;
import fraud.ralroren.RalroRenListener;
import threeds.NetceteraTransaction;
import validation.VersionValidator;

public class ThreeDsManager {

    private static final ThreeDsManager INSTANCE = new ThreeDsManager();

    private ThreeDsManager() {
    }

    public static ThreeDsManager getInstance() {
        return INSTANCE;
    }

    public void prepare(@NonNull Context context, @NonNull RalroRenConfig config, ResultListener callback) {
    }

    public ChallengeFlow startTransaction(String sdkAppId, @NonNull String threeDsVersion) {
        if (!VersionValidator.isValid(threeDsVersion)) {
            ThreeDsLog.logDebug("3DS2Manager", "Failed to create transaction, 3ds version is invalid");
            // Callers must handle null here; no flow is created for an invalid version.
            return null;
        }

        threeDsVersion.startsWith("2.");
        return new DefaultChallengeFlow();
    }

    private boolean hasFullRequest(@NonNull ChallengeRequest request) {
        // All four fields must be non-empty; null and empty strings count as missing.
        return !(TextUtils.isEmpty(request.transactionId)
            || TextUtils.isEmpty(request.sdkReferenceNumber)
            || TextUtils.isEmpty(request.sdkEncData)
            || TextUtils.isEmpty(request.sdkTransId));
    }

    private boolean hasPartialRequest(@NonNull ChallengeRequest request) {
        return !(TextUtils.isEmpty(request.transactionId)
            || TextUtils.isEmpty(request.acsUrl)
            || TextUtils.isEmpty(request.paReq)
            || TextUtils.isEmpty(request.threeDsVersion));
    }

    public void authenticate(
        Activity activity,
        @NonNull ActivityResultLauncher<ChallengeRequest> launcher,
        @NonNull ChallengeFlow flow,
        @NonNull ChallengeRequest request,
        @NonNull RalroRenListener callback) {
        // The first path also needs a non-null activity; a missing activity or field, or any other
        // flow type, falls through to onComplete with no challenge.
        if (flow instanceof NetceteraTransaction && activity != null && hasFullRequest(request)) {
            ((NetceteraTransaction) flow).startChallenge(activity, request, callback);
        }
        else if (flow instanceof DefaultChallengeFlow && hasPartialRequest(request)) {
            ChallengeActivity.launchChallenge(launcher, request);
        }
        else {
            callback.onComplete();
        }
    }

}
