/*
 * Gives typed access to a layout whose root is a ScrollView holding text views, buttons, a
 * ConstraintLayout container and a LinearLayout of actions. inflate creates it and passes the root
 * to bind. bind looks up ten children by id in a fixed order and stops at the first missing one
 * with an exception naming that id. It also exposes the root a second time as the scrollView
 * field, which is the same object as getRoot. All references are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ScrollViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ThemedButton primaryButton;

  @NonNull
  public final ThemedButton secondaryButton;

  @NonNull
  public final ThemedTextView messageText;

  /**
   * Same instance as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ThemedTextView valueText;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ThemedButton closeButton;

  private ScrollViewBinding(@NonNull ScrollView rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull ConstraintLayout container,
      @NonNull ThemedButton primaryButton, @NonNull ThemedButton secondaryButton,
      @NonNull ThemedTextView messageText, @NonNull ScrollView scrollView,
      @NonNull TextView labelText, @NonNull ThemedTextView valueText,
      @NonNull LinearLayout actionsLayout, @NonNull ThemedButton closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.scrollView = scrollView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.actionsLayout = actionsLayout;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the returned view as the ScrollView root
    // itself.
    View root = inflater.inflate(R.layout.activity_actionbar, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the view that was not
    // found.
    missingId: {
      id = R.id.action_bar_text_primary;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_bar_text_secondary;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_bar_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.add_shipping_address_view_shipping_tax;
      ThemedButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.edit_shipping_tax_address_save_button;
      ThemedButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.activity_login_text;
      ThemedTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged and this step can never break to the error
      // path; a root that is not a ScrollView throws ClassCastException here, before the remaining
      // four lookups run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.action_bar_limit_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.action_bar_limit_current_text;
      ThemedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.action_bar_actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_profile_picture;
      ThemedButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast again for the private field, giving both rootView and scrollView the same
      // reference.
      return new ScrollViewBinding((ScrollView) rootView, titleText, subtitleText, container,
          primaryButton, secondaryButton, messageText, scrollView, labelText, valueText,
          actionsLayout, closeButton);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
