/*
 * Feeds a list of rating options into a RecyclerView. It shows each option's text and, on a tap,
 * reports the chosen option to the OptionListener and then dismisses the owning RatingDialog.
 */
package apprating;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.AppRatingOption;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.List;

public class RatingOptionAdapter extends RecyclerView.Adapter<RatingOptionAdapter.OptionViewHolder> {
    private final RatingDialog dialog;
    private final List<AppRatingOption> options;
    private final OptionListener listener;

    public RatingOptionAdapter(@NonNull RatingDialog dialog,
                               @NonNull List<AppRatingOption> items,
                               @NonNull OptionListener optionListener) {
        this.dialog = dialog;
        // The caller's list is stored as given, so item count and binding read it at each call.
        this.options = items;
        this.listener = optionListener;
    }


    @Override
    @NonNull
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_option_adapter, parent, false);
        return new OptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        final AppRatingOption option = options.get(position);

        holder.bind(option, new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // A holder with no adapter position, such as one being removed, ignores the tap so
                // no stale option is reported; otherwise the listener is told before the dialog
                // closes.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onOptionSelected(option);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface OptionListener {
        void onOptionSelected(@NonNull AppRatingOption option);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        private ThemedTextView textView;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Expects the rating_option view in rating_option_adapter to be a ThemedTextView;
            // otherwise the cast fails.
            textView = (ThemedTextView) itemView.findViewById(R.id.rating_option);
        }

        protected void bind(@NonNull AppRatingOption option,
                            @NonNull View.OnClickListener onClickListener) {
            textView.setText(option.getText());
            // The click listener goes on the text view rather than on itemView.
            textView.setOnClickListener(onClickListener);
        }
    }
}
