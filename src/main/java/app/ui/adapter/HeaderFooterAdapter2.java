/*
 * Places any number of header views before content supplied by a subclass, at positions 0 up to
 * the header count minus one. Headers share view type 0 and content uses type 1. Each header is
 * shown by placing it inside a reusable FrameLayout holder at bind time. Content positions are
 * shifted back by the header count before reaching the subclass.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter2<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<View> headerViews = new ArrayList<>();

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;

        private HeaderViewHolder(@NonNull ViewGroup container) {
            super(container);
            this.container = container;
        }
    }

    @Override
    public final int getItemCount() {
        return getContentCount() + headerViews.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    public abstract int getContentCount();

    private boolean isHeaderPosition(int position) {
        return position >= 0 && position < headerViews.size();
    }

    public void addHeader(@NonNull View view) {
        headerViews.add(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            View view = headerViews.get(position);
            ViewGroup container = ((HeaderViewHolder) holder).container;
            // A view may have only one parent, so the container drops any earlier header before
            // taking this one, then adopts the header's layout params.
            container.removeAllViews();
            container.addView(view);
            container.setLayoutParams(view.getLayoutParams());
        } else {
            // Example: with two headers, adapter position 5 is content position 3.
            bindContentViewHolder((VH) holder, position - headerViews.size());
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(new FrameLayout(parent.getContext()));
        }
        return createContentViewHolder(parent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaches the header from the recycled container so it can be added to another holder.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).container.removeAllViews();
        }
    }

    public abstract void bindContentViewHolder(@NonNull VH holder, int position);

    @NonNull
    public abstract VH createContentViewHolder(@NonNull ViewGroup parent);

}
