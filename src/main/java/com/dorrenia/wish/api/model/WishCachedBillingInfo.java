package com.dorrenia.wish.api.model;

/**
 * A card saved during checkout, as BillingInfoCache keeps it for placing the order. The card vault
 * (app.payment.vault) creates it once the card is tokenized.
 */
public class WishCachedBillingInfo {
}
