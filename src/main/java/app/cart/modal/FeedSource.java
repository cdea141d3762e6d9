/*
 * Enumerates the sources a product feed can come from, each carrying a lowercase string value.
 * fromValue parses such strings back into constants, and isStoreIdentitySource tells whether a
 * source is one of the nine store-identity constants. The values returned by getValue and the
 * cases in fromValue are matched only by their literal text, so a new constant needs both an entry
 * in the list and a case in the switch to parse back to itself.
 */
package app.cart.modal;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum FeedSource {
  DEFAULT("default"),
  FREE_GIFT("free_gift"),
  FREE_SAMPLE("free_sample"),
  BRANDED("branded"),
  WISHLIST("wishlist"),
  BRANDED_SEARCH("branded_search"),
  ADD_TO_CART_UPSELL("add_to_cart_upsell"),
  IG_UGC_STORIES("ig_ugc_stories"),
  UGC_VIDEO_NOTIF("ugc_video_notif"),
  CART_REPLACEMENT("cart_replacement"),
  SHOWROOM("showroom"),
  VIDEOS_PDP("videos_pdp"),
  VIDEOS_RELATED_FEED("videos_related_feed"),
  STORE_IDENTITY_SEARCH("store_identity_search"),
  STORE_IDENTITY_FOLLOW("store_identity_follow"),
  STORE_IDENTITY_RECENTLY_VIEWED("store_identity_recently_viewed"),
  STORE_IDENTITY_SHOWROOM("store_identity_showroom"),
  STORE_IDENTITY_PDP("store_identity_pdp"),
  STORE_IDENTITY_MERCHANT_RATINGS("store_identity_merchant_ratings"),
  STORE_IDENTITY_DEEPLINK("store_identity_deeplink"),
  STORE_IDENTITY_SEARCH_AUTOCOMPLETE("store_identity_search_autocomplete"),
  STORE_IDENTITY_WSS("store_identity_wss"),
  RECOMMENDATION_ADD_TO_CART("recommendation_add_to_cart"),
  PRODUCT_TILE("product_tile"),
  GARROFEN("garrofen");

  public static final String FEED_SOURCE_FIELD = "feed_source";

  /**
   * Membership set for isStoreIdentitySource, holding exactly the nine STORE_IDENTITY_ constants.
   * Enum static fields are initialized after all constants exist, so none of its entries is null.
   */
  private static Set<FeedSource> STORE_IDENTITY_SOURCES =
      new HashSet<>(
          Arrays.asList(
              FeedSource.STORE_IDENTITY_SEARCH,
              FeedSource.STORE_IDENTITY_FOLLOW,
              FeedSource.STORE_IDENTITY_RECENTLY_VIEWED,
              FeedSource.STORE_IDENTITY_SHOWROOM,
              FeedSource.STORE_IDENTITY_PDP,
              FeedSource.STORE_IDENTITY_MERCHANT_RATINGS,
              FeedSource.STORE_IDENTITY_DEEPLINK,
              FeedSource.STORE_IDENTITY_SEARCH_AUTOCOMPLETE,
              FeedSource.STORE_IDENTITY_WSS));

  /**
   * Each constant stores its string value once here; getValue returns it unchanged.
   */
  FeedSource(@NonNull String value) {
    mValue = value;
  }

  /**
   * Null input returns null. Matching ignores case, and any unknown string returns DEFAULT.
   * "recommendation_add_to_cart", "product_tile" and "garrofen" have their own case, so their own
   * getValue strings parse back to their constants.
   */
  public static FeedSource fromValue(String value) {
    if (value == null) {
      return null;
    }
    // Input is lowered with the default locale before matching, so "Wishlist" and "WISHLIST" both
    // give WISHLIST. Each of the 25 constants' own value strings has a case, so passing any
    // constant's getValue result through fromValue gives back that same constant.
    switch (value.toLowerCase()) {
      case "free_gift":
        return FREE_GIFT;
      case "free_sample":
        return FREE_SAMPLE;
      case "branded":
        return BRANDED;
      case "wishlist":
        return WISHLIST;
      case "add_to_cart_upsell":
        return ADD_TO_CART_UPSELL;
      case "ig_ugc_stories":
        return IG_UGC_STORIES;
      case "ugc_video_notif":
        return UGC_VIDEO_NOTIF;
      case "cart_replacement":
        return CART_REPLACEMENT;
      case "showroom":
        return SHOWROOM;
      case "store_identity_search":
        return STORE_IDENTITY_SEARCH;
      case "store_identity_follow":
        return STORE_IDENTITY_FOLLOW;
      case "store_identity_showroom":
        return STORE_IDENTITY_SHOWROOM;
      case "store_identity_recently_viewed":
        return STORE_IDENTITY_RECENTLY_VIEWED;
      case "store_identity_pdp":
        return STORE_IDENTITY_PDP;
      case "store_identity_merchant_ratings":
        return STORE_IDENTITY_MERCHANT_RATINGS;
      case "store_identity_deeplink":
        return STORE_IDENTITY_DEEPLINK;
      case "store_identity_search_autocomplete":
        return STORE_IDENTITY_SEARCH_AUTOCOMPLETE;
      case "store_identity_wss":
        return STORE_IDENTITY_WSS;
      case "videos_pdp":
        return VIDEOS_PDP;
      case "videos_related_feed":
        return VIDEOS_RELATED_FEED;
      case "branded_search":
        return BRANDED_SEARCH;
      case "recommendation_add_to_cart":
        return RECOMMENDATION_ADD_TO_CART;
      case "product_tile":
        return PRODUCT_TILE;
      case "garrofen":
        return GARROFEN;
      // The explicit "default" case falls into the default branch, so the DEFAULT constant's own
      // string parses to DEFAULT, just as an unrecognized string such as "home" does.
      case "default":
        // Intentional fallthrough.
      default:
        return DEFAULT;
    }
  }

  /**
   * Checks membership in the nine-constant set; a null source gives false, since HashSet accepts
   * null lookups and holds no null entry.
   */
  public static boolean isStoreIdentitySource(FeedSource source) {
    return STORE_IDENTITY_SOURCES.contains(source);
  }

  @NonNull
  public String getValue() {
    return mValue;
  }

  /**
   * Set once by the constructor; although it is declared after the methods, it is assigned before
   * any method can run on a constant.
   */
  private final String mValue;
}
