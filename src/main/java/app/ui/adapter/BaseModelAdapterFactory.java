/*
 * Base for binding-backed model items; each getFactory call returns a new ModelViewHolderFactory
 * that wraps created bindings in BindingViewHolders.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import app.feed.adapters.BindingViewHolder;

public abstract class BaseModelAdapterFactory<B extends androidx.viewbinding.ViewBinding> implements ModelItem<BindingViewHolder<B>> {

    @NonNull
    @Override
    public ViewHolderFactory<BindingViewHolder<B>> getFactory() {
        return new ModelViewHolderFactory<>();
    }

}
