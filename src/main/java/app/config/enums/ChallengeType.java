/*
 * Declares five challenge types as plain enum constants with no fields.
 */
package app.config.enums;

public enum ChallengeType {
    OTP,
    SINGLE_SELECT,
    MULTI_SELECT,
    OOB,
    HTML
}
