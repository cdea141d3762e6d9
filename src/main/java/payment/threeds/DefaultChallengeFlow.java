/*
 * Memberless ChallengeFlow; ThreeDsManager.authenticate routes flows of this type to the
 * activity-launched challenge.
 */
package payment.threeds;

public class DefaultChallengeFlow implements ChallengeFlow {
}
