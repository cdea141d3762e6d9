package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A pickup store's details page: image, name, distance, address, description, owner, phone, regular and special hours, and the directions and select buttons. */
public final class WishBluePickupLocationDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final NetworkImageView storeImage;

  @NonNull
  public final ThemedTextView storeName;

  @NonNull
  public final ThemedTextView storeDistance;

  @NonNull
  public final ThemedTextView storeAddress;

  @NonNull
  public final ThemedTextView storeDescription;

  @NonNull
  public final View storeOwnerDivider;

  @NonNull
  public final ThemedTextView storeOwnerLabel;

  @NonNull
  public final ThemedTextView storeOwnerName;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final ThemedTextView phoneTitle;

  @NonNull
  public final ThemedTextView phoneNumber;

  @NonNull
  public final LinearLayout storeHoursLayout;

  @NonNull
  public final ThemedTextView regularHoursTitle;

  @NonNull
  public final ThemedTextView regularHoursDays;

  @NonNull
  public final ThemedTextView regularHoursTimes;

  @NonNull
  public final ThemedTextView specialHoursTitle;

  @NonNull
  public final ThemedTextView specialHoursDays;

  @NonNull
  public final ThemedTextView specialHoursTimes;

  @NonNull
  public final ThemedButton directionsButton;

  @NonNull
  public final View selectButtonDivider;

  @NonNull
  public final ThemedButton selectButton;

  private WishBluePickupLocationDetailsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout contentContainer, @NonNull NetworkImageView storeImage, @NonNull ThemedTextView storeName, @NonNull ThemedTextView storeDistance, @NonNull ThemedTextView storeAddress, @NonNull ThemedTextView storeDescription, @NonNull View storeOwnerDivider, @NonNull ThemedTextView storeOwnerLabel, @NonNull ThemedTextView storeOwnerName, @NonNull View phoneDivider, @NonNull ThemedTextView phoneTitle, @NonNull ThemedTextView phoneNumber, @NonNull LinearLayout storeHoursLayout, @NonNull ThemedTextView regularHoursTitle, @NonNull ThemedTextView regularHoursDays, @NonNull ThemedTextView regularHoursTimes, @NonNull ThemedTextView specialHoursTitle, @NonNull ThemedTextView specialHoursDays, @NonNull ThemedTextView specialHoursTimes, @NonNull ThemedButton directionsButton, @NonNull View selectButtonDivider, @NonNull ThemedButton selectButton) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.storeImage = storeImage;
    this.storeName = storeName;
    this.storeDistance = storeDistance;
    this.storeAddress = storeAddress;
    this.storeDescription = storeDescription;
    this.storeOwnerDivider = storeOwnerDivider;
    this.storeOwnerLabel = storeOwnerLabel;
    this.storeOwnerName = storeOwnerName;
    this.phoneDivider = phoneDivider;
    this.phoneTitle = phoneTitle;
    this.phoneNumber = phoneNumber;
    this.storeHoursLayout = storeHoursLayout;
    this.regularHoursTitle = regularHoursTitle;
    this.regularHoursDays = regularHoursDays;
    this.regularHoursTimes = regularHoursTimes;
    this.specialHoursTitle = specialHoursTitle;
    this.specialHoursDays = specialHoursDays;
    this.specialHoursTimes = specialHoursTimes;
    this.directionsButton = directionsButton;
    this.selectButtonDivider = selectButtonDivider;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WishBluePickupLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishBluePickupLocationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wish_blue_pickup_location_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishBluePickupLocationDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.store_image;
      NetworkImageView storeImage = ViewBindings.findChildViewById(rootView, id);
      if (storeImage == null) {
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

      id = R.id.store_address;
      ThemedTextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_description;
      ThemedTextView storeDescription = ViewBindings.findChildViewById(rootView, id);
      if (storeDescription == null) {
        break missingId;
      }

      id = R.id.store_owner_divider;
      View storeOwnerDivider = ViewBindings.findChildViewById(rootView, id);
      if (storeOwnerDivider == null) {
        break missingId;
      }

      id = R.id.store_owner_label;
      ThemedTextView storeOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (storeOwnerLabel == null) {
        break missingId;
      }

      id = R.id.store_owner_name;
      ThemedTextView storeOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (storeOwnerName == null) {
        break missingId;
      }

      id = R.id.phone_divider;
      View phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      id = R.id.phone_title;
      ThemedTextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.phone_number;
      ThemedTextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.store_hours_layout;
      LinearLayout storeHoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeHoursLayout == null) {
        break missingId;
      }

      id = R.id.regular_hours_title;
      ThemedTextView regularHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (regularHoursTitle == null) {
        break missingId;
      }

      id = R.id.regular_hours_days;
      ThemedTextView regularHoursDays = ViewBindings.findChildViewById(rootView, id);
      if (regularHoursDays == null) {
        break missingId;
      }

      id = R.id.regular_hours_times;
      ThemedTextView regularHoursTimes = ViewBindings.findChildViewById(rootView, id);
      if (regularHoursTimes == null) {
        break missingId;
      }

      id = R.id.special_hours_title;
      ThemedTextView specialHoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialHoursTitle == null) {
        break missingId;
      }

      id = R.id.special_hours_days;
      ThemedTextView specialHoursDays = ViewBindings.findChildViewById(rootView, id);
      if (specialHoursDays == null) {
        break missingId;
      }

      id = R.id.special_hours_times;
      ThemedTextView specialHoursTimes = ViewBindings.findChildViewById(rootView, id);
      if (specialHoursTimes == null) {
        break missingId;
      }

      id = R.id.directions_button;
      ThemedButton directionsButton = ViewBindings.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.select_button_divider;
      View selectButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectButtonDivider == null) {
        break missingId;
      }

      id = R.id.select_button;
      ThemedButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      return new WishBluePickupLocationDetailsBinding((ScrollView) rootView, contentContainer, storeImage, storeName, storeDistance, storeAddress, storeDescription, storeOwnerDivider, storeOwnerLabel, storeOwnerName, phoneDivider, phoneTitle, phoneNumber, storeHoursLayout, regularHoursTitle, regularHoursDays, regularHoursTimes, specialHoursTitle, specialHoursDays, specialHoursTimes, directionsButton, selectButtonDivider, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
