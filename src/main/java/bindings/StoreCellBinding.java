package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Binding for store_cell: one pickup location's card in the browse-by-store list. */
public final class StoreCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ThemedTextView storeName;

  @NonNull
  public final ThemedTextView storeDistance;

  @NonNull
  public final ThemedTextView curbsideBadge;

  private StoreCellBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull ThemedTextView storeName, @NonNull ThemedTextView storeDistance,
      @NonNull ThemedTextView curbsideBadge) {
    this.rootView = rootView;
    this.card = rootView;
    this.image = image;
    this.storeName = storeName;
    this.storeDistance = storeDistance;
    this.curbsideBadge = curbsideBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreCellBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.store_cell, null, false));
  }

  @NonNull
  public static StoreCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.store_name;
      ThemedTextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.store_distance;
      ThemedTextView storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      id = R.id.curbside_badge;
      ThemedTextView curbsideBadge = ViewBindings.findChildViewById(rootView, id);
      if (curbsideBadge == null) {
        break missingId;
      }

      return new StoreCellBinding((CardView) rootView, image, storeName, storeDistance,
          curbsideBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
