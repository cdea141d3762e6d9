package com.dorrenia.wish.activity.commercecash;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishCommerceCashHistory;

import java.util.ArrayList;

/**
 * The history page: the user's commerce cash events, newest first as the server sends them, a page
 * at a time as the list is scrolled to its end. With no events it offers one action instead.
 */
public class CommerceCashHistoryView extends CommerceCashPageView {

    /** The action of the empty history's button (add cash, or continue shopping). */
    public interface EmptyHistoryActionListener {
        void onAction();
    }

    private static final int PAGE_SIZE = 20;

    @NonNull private final EmptyHistoryActionListener emptyHistoryActionListener;
    @NonNull private final ArrayList<WishCommerceCashHistory.Event> events = new ArrayList<>();
    @Nullable private String emptyHistoryButtonText;
    private boolean loaded;
    private boolean loadingMore;
    private boolean noMoreItems;

    public CommerceCashHistoryView(@NonNull Context context, @NonNull EmptyHistoryActionListener listener) {
        super(context);
        this.emptyHistoryActionListener = listener;
    }

    @Override
    public void setup(int position, @NonNull CommerceCashFragment fragment) {
        super.setup(position, fragment);
        if (!loaded && !loadingMore) {
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        events.clear();
        noMoreItems = false;
        loaded = false;
        loadNextPage();
    }

    private void loadNextPage() {
        if (fragment != null) {
            loadingMore = true;
            fragment.loadHistory(events.size(), PAGE_SIZE);
        }
    }

    public void setHistory(@NonNull WishCommerceCashHistory history) {
        loadingMore = false;
        loaded = true;
        events.addAll(history.getEvents());
        noMoreItems = history.getNoMoreItems() || history.getEvents().isEmpty();
        refresh();
    }

    public void setEmptyHistoryButtonText(@Nullable String text) {
        emptyHistoryButtonText = text;
        if (loaded && events.isEmpty()) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        loadingMore = false;
        if (!loaded || itemsView == null) {
            markLoadingErrored();
            return;
        }
        itemsView.removeAllViews();
        int padding = getResources().getDimensionPixelOffset(R.dimen.merchant_text_padding);
        if (events.isEmpty()) {
            TextView emptyText = new TextView(getContext());
            emptyText.setText(R.string.commerce_cash_history_empty);
            emptyText.setPadding(padding, padding, padding, padding);
            itemsView.addView(emptyText);
            Button action = new Button(getContext());
            action.setText(emptyHistoryButtonText != null ? emptyHistoryButtonText : getContext().getString(R.string.add_cash));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyHistoryActionListener.onAction();
                }
            });
            itemsView.addView(action);
        }
        for (WishCommerceCashHistory.Event event : events) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            TextView details = new TextView(getContext());
            String description = event.getDescription() != null ? event.getDescription() : "";
            details.setText(event.getDateText() != null ? description + "\n" + event.getDateText() : description);
            row.addView(details, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            TextView amount = new TextView(getContext());
            amount.setText(event.getAmount().toLocalizedFormattedString(false));
            row.addView(amount);
            itemsView.addView(row);
        }
        markLoadingComplete();
    }

    /** Near the end of the list, the next page of events is asked for. */
    @Override
    protected void onPageScrolled(int scrollY) {
        if (loaded && !loadingMore && !noMoreItems && scrollView != null && itemsView != null
                && scrollY + scrollView.getHeight() >= itemsView.getHeight() - scrollView.getHeight() / 2) {
            loadNextPage();
        }
    }

    @Override
    public void onRetry() {
        loadFirstPage();
    }
}
