/*
 * Binds the seven children of a layout whose root is a ConstraintLayout. Only bind is offered, so
 * callers build the view hierarchy elsewhere and pass its root in. bind resolves title, divider,
 * subtitle, price, label, detail and note in that order. The first missing one ends the labeled
 * block with its id, which becomes a resource name in the exception. A successful bind casts
 * rootView to ConstraintLayout, which getRoot then returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class MultiTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView note;

  private MultiTextLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull View divider, @NonNull TextView subtitle, @NonNull TextView price,
      @NonNull TextView label, @NonNull TextView detail, @NonNull TextView note) {
    this.rootView = rootView;
    this.title = title;
    this.divider = divider;
    this.subtitle = subtitle;
    this.price = price;
    this.label = label;
    this.detail = detail;
    this.note = note;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, R.id.multi_text_layout_binding_title);
      if (title == null) {
        id = R.id.multi_text_layout_binding_title;
        break missingId;
      }

      // divider is typed as View, so whatever widget carries the divider id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.multi_text_layout_binding_subtitle);
      if (subtitle == null) {
        id = R.id.multi_text_layout_binding_subtitle;
        break missingId;
      }

      // price, detail and note use short, generic ids. findChildViewById returns the first
      // matching descendant it reaches, so duplicates under rootView resolve to a single view.
      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        id = R.id.price;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, R.id.multi_text_layout_binding_label);
      if (label == null) {
        id = R.id.multi_text_layout_binding_label;
        break missingId;
      }

      TextView detail = ViewBindings.findChildViewById(rootView, R.id.detail);
      if (detail == null) {
        id = R.id.detail;
        break missingId;
      }

      TextView note = ViewBindings.findChildViewById(rootView, R.id.note);
      if (note == null) {
        id = R.id.note;
        break missingId;
      }

      // The cast comes after all seven lookups. A root that is not a ConstraintLayout is therefore
      // reported as ClassCastException only when every child was found.
      return new MultiTextLayoutBinding((ConstraintLayout) rootView, title, divider, subtitle, price, label, detail, note);
    }
    // Example: with title, divider and subtitle found but price missing, id is R.id.price, and the
    // message gives price's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
