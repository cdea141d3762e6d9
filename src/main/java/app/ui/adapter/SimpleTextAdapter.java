/*
 * Shows a list of items as one text line each, the text coming from a TextConverter. Rows are
 * either inflated from a layout whose text view is found by id, or made by a ViewProvider that
 * returns the TextView itself. An optional listener receives the bound item when its row is
 * clicked.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SimpleTextAdapter<T> extends RecyclerView.Adapter<SimpleTextAdapter.TextViewHolder> {

    private int layoutResId;
    private int textViewId;
    private TextConverter<T> textConverter;
    private ViewProvider viewProvider;

    private List<T> items;
    private LayoutInflater inflater;
    private OnItemClickListener<T> itemClickListener;

    public SimpleTextAdapter(@NonNull Context context,
                             int layoutResId,
                             int textViewId,
                             @NonNull List<T> items,
                             @NonNull TextConverter<T> textConverter) {
        this.layoutResId = layoutResId;
        this.textViewId = textViewId;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.textConverter = textConverter;
        this.viewProvider = null;
    }

    /**
     * Leaves inflater, layout and text view ids unset; onCreateViewHolder then always uses the
     * non-null provider.
     */
    public SimpleTextAdapter(@NonNull ViewProvider viewProvider, @NonNull List<T> items, @NonNull TextConverter<T> textConverter) {
        this.viewProvider = viewProvider;
        this.items = items;
        this.textConverter = textConverter;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        final T item = items.get(position);
        holder.textView.setText(textConverter.convert(item));

        if (itemClickListener != null) {
            // The listener is attached only if one is set at bind time; the inner check reads the
            // field again, so clearing it later stops callbacks. Each row's listener captures the
            // item bound at that time.
            holder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v ) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick( item );
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The provider takes precedence, so the layout arguments of the first constructor are used
        // only when no provider exists.
        if (viewProvider != null) {
            return new TextViewHolder(viewProvider.createView());
        }
        return new TextViewHolder(inflater.inflate(layoutResId, parent, false), textViewId);
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        /**
         * The row view is itself the TextView.
         */
        TextViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textView = textView;
        }

        TextViewHolder(@NonNull View view, int textViewId) {
            super(view);
            // Looks up the text view inside the inflated row by the id given to the adapter.
            textView = view.findViewById(textViewId);
        }
    }

    public interface TextConverter<T> {
        String convert(@NonNull T item);
    }

    public interface ViewProvider {
        @NonNull
        TextView createView();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(@NonNull T item);
    }

}
