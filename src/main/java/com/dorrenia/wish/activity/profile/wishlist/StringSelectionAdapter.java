/*
 * Shows a list of strings as chips and tracks one selected position. Every bind puts the chip back
 * to the grey, unselected colours. A click does four things: it rebinds the row chosen before,
 * stores the new position, reports the string to the listener and paints the clicked chip in the
 * primary dark colour. replaceItems swaps the contents in place and rebinds every row.
 */
package com.dorrenia.wish.activity.profile.wishlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.R;

import java.util.ArrayList;

public class StringSelectionAdapter extends RecyclerView.Adapter<StringSelectionAdapter.ChipViewHolder> {

    private final SelectionListener listener;
    private final Context context;
    private final ArrayList<String> items;
    /**
     * Starts at -1, which matches no adapter position, so no chip is selected until the first
     * click.
     */
    private int selectedPosition;

    public StringSelectionAdapter(
            @NonNull ArrayList<String> items,
            @NonNull SelectionListener listener,
            @NonNull Context context
    ) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        // Gives 0 when the list is null instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChipViewHolder holder, int position) {
        String item = this.items.get(position);
        // Sets the view's selected state only for the stored position. The colours that bind sets
        // below are always the unselected ones, whatever this state is.
        holder.itemView.setSelected(selectedPosition == position);
        holder.bind(item, context, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // The holder reports -1 while its row is being removed or the data is changing, so
                // a click then is ignored.
                if(holder.getAdapterPosition() == -1) {
                    return;
                }
                // Rebinds the row chosen before so that bind restores its grey look. When the same
                // chip is tapped again this is skipped, because it would undo the highlight
                // applied below.
                if (selectedPosition != holder.getAdapterPosition()) {
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = holder.getAdapterPosition();
                listener.onSelected(item);
                // The highlight is painted on this holder directly rather than through a rebind,
                // so the next bind of this row returns it to grey.
                holder.label.setTextColor(context.getResources().getColor(R.color.primary_dark));
                holder.background.setStroke(context.
                        getResources().getDimensionPixelSize(R.dimen.one_dp),
                        context.getResources().getColor(R.color.primary_dark));
            }
        });
    }

    @NonNull
    @Override
    public ChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_rounded_squared_box, parent, false);
        return new ChipViewHolder(view);
    }

    public void replaceItems(@NonNull ArrayList<String> list) {
        // Changes the list passed to the constructor, so a caller holding that list sees the new
        // contents too.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public class ChipViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private GradientDrawable background;

        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            this.label = itemView.findViewById(R.id.chip_text);
            // The inflated layout's background must be a GradientDrawable, or this cast throws a
            // ClassCastException.
            this.background = (GradientDrawable) itemView.getBackground();
        }

        protected void bind(@NonNull String text, Context context, @NonNull View.OnClickListener listener) {
            label.setText(text);
            label.setTextColor(context.getResources().getColor(R.color.black_70));
            background.setStroke(context.
                            getResources().getDimensionPixelSize(R.dimen.one_dp),
                    context.getResources().getColor(R.color.grey2));
            // The click listener is set on the label, not on the whole row, so only taps on the
            // text select a chip.
            label.setOnClickListener(listener);
        }
    }

    public interface SelectionListener {
        void onSelected(@NonNull String text);
    }
}
