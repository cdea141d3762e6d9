/*
 * Runs a 3-D Secure challenge through the Netcetera SDK Transaction and reports the outcome to a
 * weakly held listener. startChallenge copies the ACS and server ids from a ChallengeRequest into
 * ChallengeParameters and calls doChallenge with a receiver from createReceiver. On completion the
 * receiver turns the SDK's transaction status into a Base64 CRes JSON payload, puts it under PaRes
 * and passes it to onResult; cancellation, timeout, protocol and runtime errors all go to
 * onComplete. Either path then clears the weak reference, so each listener set by startChallenge
 * is notified at most once.
 */
package threeds;

import android.app.Activity;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.netcetera.threeds.sdk.api.transaction.Transaction;
import com.netcetera.threeds.sdk.api.transaction.challenge.ChallengeParameters;
import com.netcetera.threeds.sdk.api.transaction.challenge.ChallengeStatusReceiver;
import com.netcetera.threeds.sdk.api.transaction.challenge.events.CompletionEvent;
import com.netcetera.threeds.sdk.api.transaction.challenge.events.ProtocolErrorEvent;
import com.netcetera.threeds.sdk.api.transaction.challenge.events.RuntimeErrorEvent;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import challenge.ChallengeRequest;
import fraud.ralroren.RalroRenListener;
import payment.threeds.ChallengeFlow;
import payment.threeds.ThreeDsLog;

public class NetceteraTransaction implements ChallengeFlow {

    /**
     * Held weakly, so a pending challenge does not keep the listener reachable; null until
     * startChallenge sets it.
     */
    private WeakReference<RalroRenListener> listener;
    private String sdkEncData;
    private String sdkAppId;
    private String sdkTransId;
    private String sdkReferenceNumber;
    /**
     * Must be non-null when startChallenge runs; any exception from doChallenge takes the failure
     * path.
     */
    private Transaction transaction;
    private JSONObject sdkEphemeralPublicKey;

    /**
     * Builds the CRes JSON from the request's ids and version plus the upper-cased status (so "y"
     * becomes "Y"), then Base64-encodes its text.
     */
    @NonNull
    private String createCresPayload(@NonNull String transactionStatus, @NonNull ChallengeRequest challengeRequest) {
        String cresPayload;
        try {
            JSONObject cresJson = new JSONObject();
            cresJson.put("threeDSServerTransID", challengeRequest.transactionId);
            cresJson.put("acsTransID", challengeRequest.acsTransId);
            cresJson.put("messageType", "CRes");
            cresJson.put("messageVersion", challengeRequest.threeDsVersion);
            cresJson.put("transStatus", transactionStatus.toUpperCase());

            // NO_WRAP keeps the encoded payload on a single line with no line breaks.
            cresPayload = Base64.encodeToString(cresJson.toString().getBytes(), Base64.NO_WRAP);
        } catch (JSONException e) {
            ThreeDsLog.logDebug("NetceteraTransaction", "Failed to convert ephemeral key to JSON");
            // Returns the literal text null, not a null reference, which keeps the @NonNull
            // contract.
            cresPayload = "null";
        }

        return cresPayload;
    }

    @NonNull
    private String buildRequestJson(
            String encData,
            String appId,
            JSONObject ephemeralKey,
            String transId,
            String refNum)
    {
        // Built by concatenation: strings go between quotes as they are, so a null appId gives
        // "sdkAppID":"null", and the key goes in through its toString, so a null key gives a bare
        // null.
        return "{" +
                "\"sdkEncData\":" + "\"" + encData + "\"," +
                "\"sdkAppID\":" + "\"" + appId + "\"," +
                "\"sdkEphemeralPublicKey\":" + ephemeralKey + "," +
                "\"sdkTransID\":" + "\"" + transId + "\"," +
                "\"sdkReferenceNumber\":" + "\"" + refNum + "\"" +
                "}";
    }

    /**
     * Each callback maps one SDK outcome to the listener; only completed leads to onResult.
     */
    @NonNull
    private ChallengeStatusReceiver createReceiver(@NonNull final ChallengeRequest challengeRequest) {
        return new ChallengeStatusReceiver() {

            @Override
            public void completed(CompletionEvent completionEvent) {
                ThreeDsLog.logVerbose("NetceteraTransaction", "Challenge completed successfully");
                String transactionStatus = completionEvent.getTransactionStatus();
                String cresPayload = createCresPayload(transactionStatus, challengeRequest);
                try {
                    JSONObject responseJson = new JSONObject();
                    // The Base64 CRes payload is handed to the listener under the PaRes key.
                    responseJson.put("PaRes", cresPayload);
                    notifySuccess(responseJson);
                } catch (JSONException e) {
                    ThreeDsLog.logWarning("NetceteraTransaction", "Error generating JSON: " + e.toString());
                    notifyFailure();
                }
            }

            @Override
            public void cancelled() {
                ThreeDsLog.logVerbose("NetceteraTransaction", "Challenge cancelled");
                notifyFailure();
            }

            @Override
            public void timedout() {
                ThreeDsLog.logVerbose("NetceteraTransaction", "Challenge timed out");
                notifyFailure();
            }

            @Override
            public void protocolError(ProtocolErrorEvent protocolErrorEvent) {
                ThreeDsLog.logWarning("NetceteraTransaction", "Challenge failed due to protocol error");
                notifyFailure();
            }

            @Override
            public void runtimeError(RuntimeErrorEvent runtimeErrorEvent) {
                ThreeDsLog.logWarning("NetceteraTransaction", "Challenge failed due to runtime error");
                notifyFailure();
            }
        };
    }

    private void notifyFailure() {
        // get returns null once the listener is collected or cleared; the outcome is then dropped,
        // but the reference is still cleared.
        RalroRenListener challengeListener = listener.get();
        if (challengeListener != null) {
            challengeListener.onComplete();
        }
        // After clearing, any later callback finds null and notifies no one.
        clearListener();
    }

    private void notifySuccess(JSONObject paresJson) {
        RalroRenListener challengeListener = listener.get();
        if (challengeListener != null) {
            challengeListener.onResult(paresJson);
        }
        clearListener();
    }

    public void startChallenge(
            @NonNull Activity activity,
            @NonNull ChallengeRequest challengeRequest,
            RalroRenListener listener)
    {
        // Only the ACS reference number, signed content, ACS transaction id and 3DS server
        // transaction id are passed to the SDK.
        ChallengeParameters cParameters = new ChallengeParameters();
        cParameters.setAcsRefNumber(challengeRequest.acsReferenceNumber);
        cParameters.setAcsSignedContent(challengeRequest.acsSignedContent);
        cParameters.setAcsTransactionID(challengeRequest.acsTransId);
        cParameters.set3DSServerTransactionID(challengeRequest.transactionId);

        // Set before doChallenge so callbacks can reach the listener; it replaces any earlier
        // reference without clearing it.
        this.listener = new WeakReference<>(listener);
        try {
            ChallengeStatusReceiver challengeStatusReceiver = createReceiver(challengeRequest);
            // Any exception while presenting the challenge takes the same failure path as a
            // cancelled challenge.
            transaction.doChallenge(activity, cParameters, challengeStatusReceiver, 10);
        } catch (Exception e) {
            ThreeDsLog.logDebug("NetceteraTransaction", "Exception while trying to present a challenge");
            ThreeDsLog.logWarning("NetceteraTransaction", e.getMessage());
            notifyFailure();
        }
    }

    /**
     * Clears the reference rather than dropping it, so later notify calls see null; does nothing
     * before startChallenge, while listener is null.
     */
    public void clearListener() {
        if (listener != null) {
            listener.clear();
        }
    }

    @Override
    public String toString() {
        // The encrypted data is never printed; the word exists or missing takes its place.
        String redactedEncData = sdkEncData != null? "exists" : "missing";
        return buildRequestJson(
                redactedEncData,
                sdkAppId,
                sdkEphemeralPublicKey,
                sdkTransId,
                sdkReferenceNumber);
    }
}
