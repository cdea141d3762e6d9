package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** The bulk change of shipping option: the option, the item count, the pickup store, the items and the confirm button. */
public final class GestureViewModel implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shippingOptionText;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final LinearLayout pickupSection;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final Button selectLocationButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button confirmButton;

  private GestureViewModel(@NonNull LinearLayout rootView, @NonNull TextView shippingOptionText,
      @NonNull TextView itemCountText, @NonNull LinearLayout pickupSection,
      @NonNull LinearLayout locationContainer, @NonNull TextView locationText,
      @NonNull Button selectLocationButton, @NonNull RecyclerView recyclerView,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.shippingOptionText = shippingOptionText;
    this.itemCountText = itemCountText;
    this.pickupSection = pickupSection;
    this.locationContainer = locationContainer;
    this.locationText = locationText;
    this.selectLocationButton = selectLocationButton;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureViewModel inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureViewModel inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bulk_change_shipping_option_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureViewModel bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bulk_change_shipping_option_text;
      TextView shippingOptionText = ViewBindings.findChildViewById(rootView, id);
      if (shippingOptionText == null) {
        break missingId;
      }
      id = R.id.bulk_change_item_count_text;
      TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }
      id = R.id.bulk_change_pickup_section;
      LinearLayout pickupSection = ViewBindings.findChildViewById(rootView, id);
      if (pickupSection == null) {
        break missingId;
      }
      id = R.id.bulk_change_location_container;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }
      id = R.id.bulk_change_location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }
      id = R.id.bulk_change_select_location_button;
      Button selectLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (selectLocationButton == null) {
        break missingId;
      }
      id = R.id.bulk_change_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.bulk_change_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      return new GestureViewModel((LinearLayout) rootView, shippingOptionText, itemCountText,
          pickupSection, locationContainer, locationText, selectLocationButton, recyclerView,
          confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
