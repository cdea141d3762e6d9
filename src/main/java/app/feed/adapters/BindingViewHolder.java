/*
 * RecyclerView view holder that keeps a view binding, whose root view becomes the holder's
 * itemView.
 */
package app.feed.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
  /**
   * Subclasses can reassign this field, and getBinding returns whatever it currently holds.
   */
  protected B binding;

  public BindingViewHolder(@NonNull final B binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @NonNull
  public B getBinding() {
    return binding;
  }
}
