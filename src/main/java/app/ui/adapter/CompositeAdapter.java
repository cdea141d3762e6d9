/*
 * Adapts a list of model items to a RecyclerView, with an optional header view at the top and
 * footer view at the end. Each model supplies its own view type, binding and bind or unbind logic.
 * The adapter keeps one holder factory per view type, rebuilt by setItems. getItemViewType records
 * a model for each type so that onCreateViewHolder can ask it to inflate the binding. Header and
 * footer use their view's hash code as view type, get a plain holder and are never bound.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CompositeAdapter<MODEL extends ModelItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: setItems stores the caller's list and getItems returns it, so later edits
     * to it reach the adapter without rebuilding factories.
     */
    private List<MODEL> items = new ArrayList<>();
    private SparseArray<ViewHolderFactory> factories = new SparseArray<>();
    /**
     * Filled by getItemViewType and read by onCreateViewHolder, which RecyclerView calls after
     * asking the type of the same position, so a model of that type is present.
     */
    private final Map<Integer, MODEL> itemsByType = new HashMap<>();

    private View header;
    private View footer;

    /**
     * With a header, adapter position 1 is item 0; header position 0 maps to -1, so callers
     * exclude header and footer first.
     */
    private int toItemPosition(int position) {
        return (header != null) ? (position - 1) : position;
    }

    private boolean isFooterPosition(int position) {
        return (position == getItemCount() - 1) && footer != null;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0 && header != null;
    }

    private static class StaticViewHolder extends RecyclerView.ViewHolder {

        private StaticViewHolder(@NonNull View view) {
            super(view);
        }
    }

    private void rebuildFactories() {
        factories.clear();
        for (MODEL model : items) {
            // The first model of each type supplies the factory; later models of that type are
            // skipped.
            if (factories.indexOfKey(model.getItemType()) < 0) {
                factories.put(model.getItemType(), model.getFactory());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: three items with header and footer give 5; header at 0, items at 1 to 3, footer
        // at 4.
        return items.size() +
            (header != null ? 1 : 0) +
            (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return header.hashCode();
        } else if (isFooterPosition(position)) {
            return footer.hashCode();
        }

        final int itemPos = toItemPosition(position);
        int itemType = items.get(itemPos).getItemType();
        itemsByType.put(itemType, items.get(itemPos));
        return itemType;
    }

    public View getFooter() {
        return footer;
    }

    @NonNull
    public List<MODEL> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // first we go from absolute adapter position (might be header or footer) to list position
            final int itemPos = toItemPosition(position);

            //the item at this specific position of our list of items
            MODEL currentItem = items.get(itemPos);

            //asks the current item to bind it's data to it's ViewHolder
            currentItem.bindViewHolder(holder);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create the holder for header and footer
        if (header != null && viewType == header.hashCode()) {
            // Header and footer views come from the caller and are shown as they are;
            // onBindViewHolder skips their positions.
            return new StaticViewHolder(header);
        } else if (footer != null && viewType == footer.hashCode()) {
            return new StaticViewHolder(footer);
        }

        // create item view holder
        androidx.viewbinding.ViewBinding itemBinding = itemsByType.get(viewType).createItemBinding(parent, false);
        final RecyclerView.ViewHolder holder = factories.get(viewType).createViewHolder(itemBinding);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        int adapterPosition = holder.getAdapterPosition();

        if (adapterPosition != RecyclerView.NO_POSITION) {
            //the item at this specific position of our list of items
            int itemPos = toItemPosition(adapterPosition);

            // The range check drops the header (itemPos -1) and the footer (itemPos equal to
            // items.size()), so only list items are unbound.
            if (itemPos >= 0 && itemPos < items.size()) {
                MODEL currentItem = items.get(itemPos);

                //asks the current item to release its ViewHolder
                currentItem.unbindViewHolder(holder);
            }
        }
    }

    /**
     * Every header or footer change shifts positions and view types, hence the full refresh here
     * and in the setters below.
     */
    public void removeFooter() {
        footer = null;
        notifyDataSetChanged();
    }

    public void setFooter(@NonNull View view) {
        footer = view;
        notifyDataSetChanged();
    }

    public void setHeader(@NonNull View view) {
        header = view;
        notifyDataSetChanged();
    }

    public void setItems(@NonNull List<MODEL> items) {
        this.items = items;
        rebuildFactories();
        notifyDataSetChanged();
    }

}
