/*
 * Turns an order-confirmed item list into the ModelItems a list screen shows, and offers lookups
 * for the first NPS survey and the first detail entry. mapItem chooses a view type from the first
 * non-null field of each OrderConfirmedItem in a fixed order, and mapItems gathers the non-null
 * results and always ends with a continue-shopping row.
 */
package orderconfirmed3;

import app.image2.ImagePrefetcher;

import androidx.annotation.NonNull;

import app.orderconfirmed.ui.WelreRaItem;
import app.orderconfirmed.ui.ContinueShoppingItem;
import app.orderconfirmed.ui.DiscountInfoCard;
import app.orderconfirmed.ui.OrderConfirmedDetailItemView;
import app.orderconfirmed.ui.RelatedProductsItem;
import app.orderconfirmed.ui.TranslationVoteCard;
import app.orderconfirmed.ui.WishlistItemDelegate;

import app.progress.ProgressUpdateStore;

import app.ui.adapter.ModelItem;

import com.dorrenia.wish.activity.productdetails.TranslationVoteListener;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedDetailItem;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItem;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItemList;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedSurveyItem;

import crashreporting.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import orderconfirmed.OrderConfirmedCollectBuyerTypeBinder;
import orderconfirmed.OrderConfirmedBraleLioBinder;

final public class OrderConfirmedMapper {

	/**
	 * The index refers to the source list, not the mapped one, since a survey entry produces no
	 * row in mapItems; for [detail, survey, wishlist] it returns 1. Returns -1 when no entry, or
	 * an empty list, has a survey spec.
	 */
	public static int findNpsSurveyIndex(@NonNull OrderConfirmedItemList itemList) {
		List<OrderConfirmedItem> orderConfirmedItems = itemList.getOrderConfirmedViewList();

		for (int i = 0; i < orderConfirmedItems.size(); ++i) {
			OrderConfirmedItem orderConfirmedItem = orderConfirmedItems.get(i);
			if (orderConfirmedItem.getNpsSurveySpec() != null) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * First detail item in list order, or null if none; later ones are ignored.
	 */
	public static OrderConfirmedDetailItem findDetailItem(@NonNull OrderConfirmedItemList itemList) {
		List<OrderConfirmedItem> orderConfirmedItems = itemList.getOrderConfirmedViewList();

		for (OrderConfirmedItem orderConfirmedItem : orderConfirmedItems) {
			if (orderConfirmedItem.getOrderConfirmedDetailItem() != null) {
				return orderConfirmedItem.getOrderConfirmedDetailItem();
			}
		}

		return null;
	}

	/**
	 * Same scan as findNpsSurveyIndex, returning the spec itself or null.
	 */
	public static OrderConfirmedSurveyItem findNpsSurvey(@NonNull OrderConfirmedItemList itemList) {
		List<OrderConfirmedItem> orderConfirmedItems = itemList.getOrderConfirmedViewList();

		for (OrderConfirmedItem orderConfirmedItem : orderConfirmedItems) {
			if (orderConfirmedItem.getNpsSurveySpec() != null) {
				return orderConfirmedItem.getNpsSurveySpec();
			}
		}

		return null;
	}

	/**
	 * Uses the first non-null field in this order, so an item holding both a detail item and a
	 * wishlist item maps only to the detail view. Returns null, which mapItems drops, for survey
	 * items, flat-rate shipping updates and items with no field set.
	 */
	private static ModelItem mapItem(@NonNull ImagePrefetcher imagePrefetcher, @NonNull OrderConfirmedItem orderConfirmedItem,
									 @NonNull TranslationVoteListener translationVoteListener,
									 @NonNull PositionListener positionListener) {
		ModelItem item = null;
		if (orderConfirmedItem.getOrderConfirmedDetailItem() != null) {
			item = OrderConfirmedDetailItemView.create(orderConfirmedItem.getOrderConfirmedDetailItem());
		} else if (orderConfirmedItem.getCollectBuyerTypeItem() != null) {
			item = OrderConfirmedCollectBuyerTypeBinder.newInstance(orderConfirmedItem.getCollectBuyerTypeItem());
		} else if (orderConfirmedItem.getTranslationFeedbackItem() != null) {
			item = TranslationVoteCard.create(translationVoteListener, imagePrefetcher, orderConfirmedItem.getTranslationFeedbackItem(), positionListener);
		} else if (orderConfirmedItem.getOrderConfirmedWishlistItem() != null) {
			item = WishlistItemDelegate.create(imagePrefetcher, orderConfirmedItem.getOrderConfirmedWishlistItem());
		} else if (orderConfirmedItem.getOrderConfirmedWelreRaItem() != null) {
			item = WelreRaItem.create(orderConfirmedItem.getOrderConfirmedWelreRaItem());
		} else if (orderConfirmedItem.getOrderConfirmedRelatedProductsItem() != null) {
			item = RelatedProductsItem.create(imagePrefetcher, orderConfirmedItem.getOrderConfirmedRelatedProductsItem());
		} else if (orderConfirmedItem.getBraleLioItem() != null) {
			item = new OrderConfirmedBraleLioBinder(orderConfirmedItem.getBraleLioItem());
		} else if (orderConfirmedItem.getDiscountInfoTextSpec() != null) {
			item = new DiscountInfoCard(orderConfirmedItem.getDiscountInfoTextSpec());
		} else if (orderConfirmedItem.getNpsSurveySpec() != null) {
			// do nothing
		} else if (orderConfirmedItem.getFlatRateShippingUpdateSpec() != null) {
			// The update goes to ProgressUpdateStore as a side effect instead of becoming a row,
			// so mapping the same list twice publishes it twice.
			ProgressUpdateStore.INSTANCE.publish(orderConfirmedItem.getFlatRateShippingUpdateSpec());
		} else {
			// An item with every field null is reported without being thrown and yields no row.
			CrashReporter.INSTANCE.recordException(new Exception("Cannot transform item since all fields in OrderConfirmedItem is empty."));
		}
		return item;
	}

	@NonNull
	public static List<ModelItem> mapItems(@NonNull ImagePrefetcher imagePrefetcher, @NonNull OrderConfirmedItemList itemList,
										   @NonNull TranslationVoteListener translationVoteListener,
										   @NonNull PositionListener positionListener) {
		List<ModelItem> items = new ArrayList<>();

		for (OrderConfirmedItem orderConfirmedItem : itemList.getOrderConfirmedViewList()) {
			ModelItem item = mapItem(imagePrefetcher, orderConfirmedItem, translationVoteListener, positionListener);
			if (item != null) {
				items.add(item);
			}
		}

		// Added after all mapped rows, so the result is never empty; an empty source list yields
		// just this row.
		items.add(new ContinueShoppingItem());
		return items;
	}

	/**
	 * Callback for a position change, passed through mapItems only to TranslationVoteCard.create.
	 */
	public interface PositionListener {
		void onPositionChanged(int currentPosition);
	}

}
