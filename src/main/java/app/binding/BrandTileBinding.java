package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;

/** The brand feed's header tile with its shop-all button. */
public final class BrandTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedButton shopAllButton;

  private BrandTileBinding(@NonNull LinearLayout rootView, @NonNull ThemedButton shopAllButton) {
    this.rootView = rootView;
    this.shopAllButton = shopAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.brand_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shop_all_button;
      ThemedButton shopAllButton = ViewBindings.findChildViewById(rootView, id);
      if (shopAllButton == null) {
        break missingId;
      }

      return new BrandTileBinding((LinearLayout) rootView, shopAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
