package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.storefront.StorefrontHeaderView;

/**
 * Holds typed references to the views of storefront: the store's header above its product rows.
 */
public final class StorefrontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StorefrontHeaderView storeFrontHeader;

  @NonNull
  public final RecyclerView recycler;

  private StorefrontBinding(@NonNull LinearLayout rootView,
      @NonNull StorefrontHeaderView storeFrontHeader,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.storeFrontHeader = storeFrontHeader;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorefrontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorefrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storefront, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorefrontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.store_front_header;
      StorefrontHeaderView storeFrontHeader = ViewBindings.findChildViewById(rootView, id);
      if (storeFrontHeader == null) {
        break missingId;
      }

      id = R.id.storefront_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new StorefrontBinding((LinearLayout) rootView, storeFrontHeader, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
