/*
 * Holds typed references to the six child views of the button_text layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands it to bind, which looks up each child
 * by id in a fixed order and only then calls the private constructor. A missing child stops
 * construction with a NullPointerException naming that id, so a binding that exists always has
 * every field set. The fields are final, so callers read views from the binding instead of
 * searching the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ThemedButton button;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, and called only from bind after all six lookups succeed, so none of these fields is
   * ever null.
   */
  private ButtonTextBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull TextView titleText, @NonNull ThemedButton button, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.separator = separator;
    this.titleText = titleText;
    this.button = button;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without adding the root to it; the addView below does any attaching. parent may be null only
    // when attachToParent is false, otherwise addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.button_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTextBinding bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.button_text_binding_id;
      // The lookup order here is also the order in which a missing child is reported.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.button_text_binding_id_2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.profile_header_binding2_id_4;
      ThemedButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text_binding_id_3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new ButtonTextBinding((ConstraintLayout) rootView, separator, titleText, button,
          subtitleText, detailText, footerText);
    }
    // Reached only through a break, so id still holds the first id in lookup order that was not
    // found. For example, if both the title and the footer child are absent, only the title's id
    // is named. getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
