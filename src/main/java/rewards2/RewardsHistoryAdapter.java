/*
 * Feeds a tab of points-history rows to a list and supplies that tab's title to the tab strip.
 * Each row shows an event's description, date, image and signed amount. Rows for redirect events
 * get a click handler that logs the click and opens a view chosen by event type: a receipt in a
 * web view for purchases, the profile screen for reviews, or the discounts tab through the
 * listener for redeemed rewards. Until setItems is called, the count is 0. The ReferralSectionSpec
 * listener supplies the context, the resources and the discounts-tab callback.
 */
package rewards2;

import analytics.EventLogger;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.profile.ProfileActivity;
import com.dorrenia.wish.activity.webview.WebViewActivity;
import com.dorrenia.wish.api.model.WishPointsDiscountEvent;
import com.dorrenia.wish.api.model.WishPointsHistoryEvent;
import com.dorrenia.wish.api.model.WishPointsReviewEvent;
import com.dorrenia.wish.api.model.WishPointsTransactionEvent;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.listview.ListViewTabStrip;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.incentives.rewards_dashboard.ReferralSectionSpec;

import java.util.List;

public class RewardsHistoryAdapter extends BaseAdapter implements ListViewTabStrip.TabTitleProvider {
    /**
     * Provides the Context and Resources used for colours, strings and starting activities, and
     * receives the discounts-tab callback.
     */
    private ReferralSectionSpec listener;
    private List<WishPointsHistoryEvent> items;
    private final String title;

    private static class HistoryViewHolder {
        private ThemedTextView descriptionView;
        private ThemedTextView dateView;
        private ThemedTextView amountView;
        private NetworkImageView imageView;

        private HistoryViewHolder() {
        }
    }

    public RewardsHistoryAdapter(@NonNull ReferralSectionSpec listener, @NonNull String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    @NonNull
    public String getTabTitle() {
        return this.title;
    }

    private void handleEvent(@NonNull WishPointsHistoryEvent item) {
        // Each branch casts the event to the subclass its type implies, so an event whose type and
        // class disagree throws ClassCastException. Types that match no branch do nothing.
        if (WishPointsHistoryEvent.isPurchaseEvent(item.getEventType())) {
            openTransaction(((WishPointsTransactionEvent) item).getTransactionId());
        } else if (WishPointsHistoryEvent.isReviewEvent(item.getEventType())) {
            openProfile(((WishPointsReviewEvent) item).getProductId());
        } else if (item.getEventType() == WishPointsHistoryEvent.EventType.REDEEM_REWARD) {
            openDiscounts((WishPointsDiscountEvent) item);
        }
    }

    private void openTransaction(@NonNull String transactionId) {
        Intent intent = new Intent();
        intent.setClass(this.listener.getContext(), WebViewActivity.class);
        intent.putExtra("ExtraUrl", WebViewActivity.getTransactionUrl(transactionId));
        intent.putExtra("ExtraActionBarTitle", this.listener.getResources().getString(R.string.receipt));
        this.listener.getContext().startActivity(intent);
    }

    private void openProfile(String productId) {
        // A null or empty product id opens nothing.
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent();
            // The intent's target is resolved against the application context, but the activity is
            // started from the listener's context.
            intent.setClass(WishApplication.getApplication(), ProfileActivity.class);
            intent.putExtra(ProfileActivity.EXTRA_PRODUCT_ID, productId);
            this.listener.getContext().startActivity(intent);
        }
    }

    private void openDiscounts(@NonNull WishPointsDiscountEvent discountEvent) {
        if (WishPointsDiscountEvent.shouldRedirectToDiscountsTab(discountEvent.getDiscountType())) {
            // A used discount opens tab 1 and an unused one opens tab 0; discount types that
            // should not redirect do nothing.
            this.listener.openDiscountsTab(discountEvent.isDiscountUsed() ? 1 : 0);
        }
    }

    private void bindAmount(@NonNull WishPointsHistoryEvent item, @NonNull ThemedTextView amountView) {
        String text;
        // Zero counts as a gain: 0 shows as "+ 0" in green, while -15 shows as "- 15" in red.
        if (item.getAmount() >= 0) {
            amountView.setTextColor(this.listener.getResources().getColor(R.color.green));
            text = "+ " + item.getAmount();
        } else {
            amountView.setTextColor(this.listener.getResources().getColor(R.color.text_red));
            text = "- " + Math.abs(item.getAmount());
        }
        amountView.setText(text);
    }

    @Override
    @NonNull
    public WishPointsHistoryEvent getItem(int index) {
        // Reads the list directly, so setItems must have been called and the index must be below
        // getCount.
        return items.get(index);
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View v;
        HistoryViewHolder holder;
        final WishPointsHistoryEvent item = getItem(position);
        if (convertView == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_row_rewards_history, null);
            holder = new HistoryViewHolder();
            holder.descriptionView = (ThemedTextView) v.findViewById(R.id.rewards_history_description);
            holder.dateView = (ThemedTextView) v.findViewById(R.id.rewards_history_date);
            holder.amountView = (ThemedTextView) v.findViewById(R.id.rewards_history_amount);
            holder.imageView = (NetworkImageView) v.findViewById(R.id.rewards_history_image);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (HistoryViewHolder) v.getTag();
        }
        holder.descriptionView.setText(item.getDescriptionText());
        holder.dateView.setText(item.getDateText());
        holder.imageView.setImageUrl(item.getImageUrl());
        bindAmount(item, holder.amountView);
        // The click listener is set on every bind and cleared for non-redirect events, so a
        // recycled row never keeps the handler of the event it showed before. The handler captures
        // the final item bound here.
        if (WishPointsHistoryEvent.isRedirectEvent(item.getEventType())) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_REWARDS_HISTORY_EVENT);
                    RewardsHistoryAdapter.this.handleEvent(item);
                }
            });
        } else {
            v.setOnClickListener(null);
        }
        return v;
    }

    /**
     * The list is kept as given. This method does not call notifyDataSetChanged, so the list view
     * refreshes only when the caller notifies the adapter.
     */
    public void setItems(@NonNull List<WishPointsHistoryEvent> items) {
        this.items = items;
    }
}
