/*
 * A stand-in for the fraud-signal SDK that app/events holds in part (its entry point and its public
 * types are not in the tree, and the registry does not serve it): the action types the app reports.
 */
package app.tracking;

public enum TrackType {
    APP_ACTIVE,
    APP_PAUSE,
    ADD_TO_CART,
    REMOVE_FROM_CART,
    ACCOUNT_LOGIN,
    ACCOUNT_ID_ADDED,
    PAYMENT_INFO,
    SEARCH_QUERY
}
