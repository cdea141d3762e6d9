/*
 * Two environment constants, STAGING and PRODUCTION, with no extra data.
 */
package app.config.enums;

public enum Environment2 {
    STAGING,
    PRODUCTION
}
