/*
 * RecyclerView adapter listing referral history entries, one row per item in the list given to
 * setItems. Each row binds a name and a status text through WishTextViewSpec. A money icon appears
 * beside the status when the item is complete, and the row takes the shared click listener only
 * when the item is an invite link. setItems keeps the given list by reference and does not notify
 * the RecyclerView, so callers refresh the view themselves.
 */
package com.dorrenia.wish.activity.referralprogram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishReferralProgramInfoSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;

import java.util.List;

public class ReferralProgramAdapter extends RecyclerView.Adapter<ReferralProgramAdapter.HistoryViewHolder> {
    private Context context;
    private List<WishReferralProgramInfoSpec.ReferralProgramHistoryItem> items;
    private View.OnClickListener itemClickListener;

    ReferralProgramAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setItems is called, counts as zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public WishReferralProgramInfoSpec.ReferralProgramHistoryItem getItem(int position) {
        // Out-of-range positions return null instead of throwing. onBindViewHolder then skips
        // binding for that null item.
        if (position >= 0 && position < getItemCount()) {
            return this.items.get(position);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder historyViewHolder, int position) {
        WishReferralProgramInfoSpec.ReferralProgramHistoryItem item = getItem(position);

        if (item != null) {
            WishTextViewSpec.applyTextViewSpec(historyViewHolder.nameView, item.getReferralNameTextSpec());
            WishTextViewSpec.applyTextViewSpec(historyViewHolder.statusView, item.getStatusTextSpec());

            // Rows are recycled, so both branches set the drawable explicitly. The else clears a
            // money icon left over from a complete item bound earlier.
            if (item.isComplete()) {
                historyViewHolder.statusView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.money_green_icon), null,
                        null, null);
            } else {
                historyViewHolder.statusView.setCompoundDrawables(null, null, null, null);
            }

            // For the same reason, a recycled row that was an invite link would otherwise keep its
            // click listener, so non-invite rows get null.
            if(item.isInviteLink()){
                historyViewHolder.itemView.setOnClickListener(itemClickListener);
            } else {
                historyViewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing false with the parent gives the row the parent's layout params without attaching
        // it; RecyclerView attaches it itself.
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.referral_program_history_item, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    public void setItems(@NonNull List<WishReferralProgramInfoSpec.ReferralProgramHistoryItem> items) {
        this.items = items;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView statusView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.history_item_name);
            statusView = (TextView) itemView.findViewById(R.id.history_item_status);
        }
    }
}
