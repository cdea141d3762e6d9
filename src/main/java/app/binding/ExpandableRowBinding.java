/*
 * Wraps one inflated expandable-row view tree in typed fields. inflate builds the row without
 * attaching it, adds it to the parent only when asked, and passes the root to bind. bind looks up
 * fourteen required children by id in a fixed order, reuses the root itself as the layout field,
 * and hands everything to the private constructor. The first id that cannot be found ends the
 * lookup and raises an exception, so callers get either a complete binding or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ExpandableRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final View divider1;

  /**
   * Not looked up by id: it is the root view itself, so changes made through it change the view
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View divider2;

  /**
   * Several fields read ids that differ from their names: icon1 reads option_icon1, text1 reads
   * option_text1, text2 reads option_text2, text3 reads price_text and icon3 reads option_icon3.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final ThemedTextView text1;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final ThemedTextView text2;

  @NonNull
  public final ThemedTextView text3;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final ThemedTextView text4;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ExpandableRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button,
      @NonNull View divider1, @NonNull ConstraintLayout layout, @NonNull View divider2,
      @NonNull ImageView icon1, @NonNull LinearLayout container1, @NonNull ThemedTextView text1,
      @NonNull View divider3, @NonNull ImageView icon2, @NonNull LinearLayout container2,
      @NonNull ThemedTextView text2, @NonNull ThemedTextView text3, @NonNull ImageView icon3,
      @NonNull LinearLayout container3, @NonNull ThemedTextView text4) {
    this.rootView = rootView;
    this.button = button;
    this.divider1 = divider1;
    this.layout = layout;
    this.divider2 = divider2;
    this.icon1 = icon1;
    this.container1 = container1;
    this.text1 = text1;
    this.divider3 = divider3;
    this.icon2 = icon2;
    this.container2 = container2;
    this.text2 = text2;
    this.text3 = text3;
    this.icon3 = icon3;
    this.container3 = container3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching is done by hand below so the same root reaches bind
    // either way.
    View root = inflater.inflate(R.layout.row_item_expandable, parent, false);
    // A null parent is allowed only when attachToParent is false; with true, addView is called on
    // null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return ExpandableRowBinding.bind(root);
  }

  /**
   * Records each id in id before searching so the failure path knows which one was missing; for
   * example, if divider2 is absent, button and divider1 are found, id holds R.id.divider2 and that
   * name goes into the exception.
   */
  @NonNull
  public static ExpandableRowBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the return and falls through to the throw; the label and the later
    // String of the same name live in separate namespaces.
    missingId: {
      id = R.id.button;
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, since findChildViewById searches only the
      // root's children and their subtrees; this cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.option_icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.container1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.option_text1;
      ThemedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.container2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.option_text2;
      ThemedTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.option_icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.container3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.text4;
      ThemedTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      return new ExpandableRowBinding((ConstraintLayout) rootView, button, divider1, layout,
          divider2, icon1, container1, text1, divider3, icon2, container2, text2, text3, icon3,
          container3, text4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
