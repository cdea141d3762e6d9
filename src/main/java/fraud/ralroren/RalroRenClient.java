/*
 * Process-wide singleton that implements RalroRenApi by forwarding every call to the shared
 * ThreeDsManager instance. initialize and initializeWith prepare the manager with the context and
 * config, then switch ThreeDsLog on or off from the config's enabled flag. createTransaction and
 * startAuthentication pass their arguments straight through. The instance is created eagerly when
 * the class loads, and its constructor logs a debug line.
 */
package fraud.ralroren;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import java.io.Serializable;

import challenge.ChallengeRequest;
import payment.threeds.ChallengeFlow;
import payment.threeds.ThreeDsLog;
import payment.threeds.ThreeDsManager;

public class RalroRenClient implements RalroRenApi, Serializable {

  private static final RalroRenClient INSTANCE = new RalroRenClient();
  /**
   * INSTANCE is initialized before this field, so the constructor must not use threeDsManager,
   * which would still be null at that point.
   */
  private static final ThreeDsManager threeDsManager = ThreeDsManager.getInstance();
  private boolean initialized = false;

  private RalroRenClient() {
    ThreeDsLog.logDebug("AldabexSDK", String.format("[RalroRen] Version %s", "1.4.4"));
  }

  public static RalroRenApi getInstance() {
    return INSTANCE;
  }

  @Override
  public
  void startAuthentication(
    Activity host,
    @NonNull ActivityResultLauncher<ChallengeRequest> challenger,
    @NonNull ChallengeFlow challengeFlow,
    @NonNull ChallengeRequest challengeRequest,
    @NonNull RalroRenListener callback
  ) {
    threeDsManager.authenticate(host, challenger, challengeFlow, challengeRequest, callback);

  }

  @Override
  public void initialize(@NonNull Context context, @NonNull RalroRenConfig config) {
    // Delegates with no ResultListener; callers who need one use initializeWith.
    initializeWith(context, config, null);
  }

  @Override
  public
  ChallengeFlow createTransaction(String merchantId, @NonNull String apiToken) {
    return threeDsManager.startTransaction(merchantId, apiToken);
  }

  public void initializeWith(
      @NonNull Context context,
      @NonNull RalroRenConfig config,
      ResultListener resultListener
  ) {
    threeDsManager.prepare(context, config, resultListener);
    // Logging is toggled after prepare, so any log output during prepare follows the previous
    // ThreeDsLog setting.
    ThreeDsLog.setEnabled(config.isEnabled());
  }
}
