/*
 * Contract for a challenge-authentication client. It is initialized with a context and config,
 * createTransaction returns a ChallengeFlow for a merchant and token, and startAuthentication
 * takes that flow with a request, a result launcher and a RalroRenListener for the outcome.
 */
package fraud.ralroren;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import challenge.ChallengeRequest;
import payment.threeds.ChallengeFlow;

public interface RalroRenApi {

  void initialize(@NonNull Context context, @NonNull RalroRenConfig config);

  ChallengeFlow createTransaction(String merchantId, @NonNull String apiToken);

  void startAuthentication(
      Activity host,
      @NonNull ActivityResultLauncher<ChallengeRequest> challenger,
      @NonNull ChallengeFlow challengeFlow,
      @NonNull ChallengeRequest challengeRequest,
      @NonNull RalroRenListener callback
  );
}
