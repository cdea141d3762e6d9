package app.ui.adapter;

import androidx.annotation.NonNull;

import app.feed.adapters.BindingViewHolder;

/**
 * Creates one BindingViewHolder per binding and keeps no state, so any instance will do.
 */
public class ModelViewHolderFactory<B extends androidx.viewbinding.ViewBinding> implements ViewHolderFactory<BindingViewHolder<B>> {

    @Override
    @NonNull
    public BindingViewHolder<B> createViewHolder(@NonNull androidx.viewbinding.ViewBinding binding) {
        return new BindingViewHolder<>((B) binding);
    }

}
