/*
 * A stand-in for the fraud-signal SDK that app/events holds in part (not served by the registry):
 * the kinds of screen the app reports.
 */
package app.tracking;

public enum CategoryType {
    PRODUCT,
    ACCOUNT,
    CHECKOUT
}
