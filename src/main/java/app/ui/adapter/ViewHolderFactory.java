package app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @param <VH> the ViewHolder this factory creates.
 */
public interface ViewHolderFactory<VH extends RecyclerView.ViewHolder> {

    /**
     * Create a {@link VH ViewHolder} for the specific binding provided.
     */
	@NonNull
	VH createViewHolder(@NonNull androidx.viewbinding.ViewBinding binding);

}
