package payment.threeds;

/**
 * A 3DS transaction that ThreeDsManager can run a challenge for: DefaultChallengeFlow (the web
 * challenge) or NetceteraTransaction (the native SDK challenge).
 */
public interface ChallengeFlow {
}
