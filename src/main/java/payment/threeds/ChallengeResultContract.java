/*
 * Activity result contract that starts the challenge screen for a ChallengeRequest and turns its
 * reply into a ChallengeResult.
 */
package payment.threeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.aldabex.mobile.ralroren.ChallengeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import challenge.ChallengeRequest;
import challenge.ChallengeResult;

public class ChallengeResultContract extends ActivityResultContract<ChallengeRequest, ChallengeResult> {

	@NonNull
	@Override
	public Intent createIntent(@NonNull Context context, ChallengeRequest input) {
		return ChallengeActivity.createIntent(context, input);
	}

	@Override
	public ChallengeResult parseResult(int resultCode, Intent intent) {
		// Only a successful result with a non-empty data extra yields a result, the extra wrapped
		// as the value of key PaRes in a new JSON object; anything else, including a JSON error,
		// yields null.
		if (intent != null && resultCode == Activity.RESULT_OK) {
			String pares = intent.getStringExtra("data");
			if (!TextUtils.isEmpty(pares)) {
				try {
					JSONObject payload = new JSONObject();
					payload.put("PaRes", pares);

					return new ChallengeResult(payload);
				} catch (JSONException e) {
					return null;
				}
			}
		}

		return null;
	}

}
