package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** Binds R.layout.enter_postal_code_list_dialog: the postal code dialog's header, title, icon, input, spinner, list, empty state and buy button. */
public final class EnterPostalCodeListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView headerText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final ListView list;

  @NonNull
  public final ThemedTextView emptyState;

  @NonNull
  public final FrameLayout buyButtonGroup;

  @NonNull
  public final ThemedTextView buyButton;

  private EnterPostalCodeListDialogBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView headerText, @NonNull ThemedTextView titleText, @NonNull ImageView iconImage, @NonNull EditText inputField, @NonNull ProgressBar loadingSpinner, @NonNull ListView list, @NonNull ThemedTextView emptyState, @NonNull FrameLayout buyButtonGroup, @NonNull ThemedTextView buyButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.inputField = inputField;
    this.loadingSpinner = loadingSpinner;
    this.list = list;
    this.emptyState = emptyState;
    this.buyButtonGroup = buyButtonGroup;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterPostalCodeListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterPostalCodeListDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.enter_postal_code_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterPostalCodeListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_text;
      ThemedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.empty_state;
      ThemedTextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.buy_button_group;
      FrameLayout buyButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonGroup == null) {
        break missingId;
      }

      id = R.id.buy_button;
      ThemedTextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      return new EnterPostalCodeListDialogBinding((LinearLayout) rootView, headerText, titleText, iconImage, inputField, loadingSpinner, list, emptyState, buyButtonGroup, buyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
