/*
 * Callback that receives challenge evidence as JSON and a separate completion signal.
 */
package fraud.ralroren;

import org.json.JSONObject;

public interface RalroRenListener {

  void onResult(JSONObject challengeEvidence);

  void onComplete();
}
