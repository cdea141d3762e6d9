package app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @param <VH> the ViewHolder this item is bound to.
 */
public interface ModelItem<VH extends RecyclerView.ViewHolder> {

    /**
     * @return the type of view created/need for this item. Used internally by the {@link CompositeAdapter}.
     */
    int getItemType();

    /**
     * @return the factory responsible for creating {@link RecyclerView.ViewHolder ViewHolders} of the desired type to display this item.
     */
    @NonNull
    ViewHolderFactory<VH> getFactory();

    /**
     * Creates a binding for this Model Item.
     *
     * @param parent the parent {@link ViewGroup} of the {@link androidx.recyclerview.widget.RecyclerView}.
     * @return a binding for this ModelItem inflated on the parent.
     */
    @NonNull
    androidx.viewbinding.ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean attachToParent);

    /**
     * Use this method to do the binding between the {@link ModelItem} and the {@link VH}.
     *
     * @param holder the ViewHolder this item must bind to.
     */
    void bindViewHolder(@NonNull VH holder);

    /**
     * Counterpart of bindViewHolder. CompositeAdapter calls it on recycle, and only while the
     * holder's adapter position still maps to an item.
     */
    void unbindViewHolder(@NonNull VH holder);

}
