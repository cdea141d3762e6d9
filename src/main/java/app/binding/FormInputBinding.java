package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

/**
 * Binding whose root is the caller's parent, not a view of its own, so rootView is typed as a
 * plain View and is never cast.
 */
public final class FormInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final FormTextInputLayout formInput;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final PrimaryProgressBar loadingBar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private FormInputBinding(@NonNull View rootView, @NonNull ThemedButton actionButton,
      @NonNull FormTextInputLayout formInput, @NonNull ImageView iconView,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutTop,
      @NonNull PrimaryProgressBar loadingBar, @NonNull TextView footerText,
      @NonNull TextView messageText, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.formInput = formInput;
    this.iconView = iconView;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.loadingBar = loadingBar;
    this.footerText = footerText;
    this.messageText = messageText;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the inflated views would not be attached, and binding parent would fail.
    // This check makes that case fail early with a clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131624738, parent);
    return bind(parent);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427469;
      FormTextInputLayout formInput = ViewBindings.findChildViewById(rootView, id);
      if (formInput == null) {
        break missingId;
      }

      id = 2131427470;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131427643;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = 2131428892;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = 2131429142;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131429315;
      PrimaryProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131430056;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131430152;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131430820;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131431046;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131431219;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Passed positionally. Several parameters are TextViews or ConstraintLayouts, so a swapped
      // argument still compiles.
      return new FormInputBinding(rootView, actionButton, formInput, iconView, layoutBottom,
          layoutTop, loadingBar, footerText, messageText, recyclerView, subtitleText, titleText);
    }
    // Reached only through a break from a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
