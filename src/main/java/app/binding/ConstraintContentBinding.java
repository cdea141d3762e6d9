/*
 * Wraps a layout whose root is a ConstraintLayout and exposes four required children: a divider,
 * an icon and two themed text views. Either inflate overload builds the tree as a detached root,
 * optionally adds it to a parent, and passes it to bind. bind finds each child by id and then
 * casts the root; a missing child ends in a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ConstraintContentBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final View divider;

  @NonNull public final ImageView icon;

  @NonNull public final ThemedTextView subtitle;

  @NonNull public final ThemedTextView appliedFilters;

  private ConstraintContentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View divider,
      @NonNull ImageView icon,
      @NonNull ThemedTextView subtitle,
      @NonNull ThemedTextView appliedFilters) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.subtitle = subtitle;
    this.appliedFilters = appliedFilters;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and the inflater has no parent to
    // derive its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from it without
    // adding the view; attaching is done below only on request. With attachToParent true the
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.constraint_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      id = R.id.constraint_content_binding_id;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.constraint_content_binding_id_2;
      ThemedTextView appliedFilters = ViewBindings.findChildViewById(rootView, id);
      if (appliedFilters == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException, which can
      // happen only after all four lookups succeed.
      return new ConstraintContentBinding((ConstraintLayout) rootView, divider, icon, subtitle,
          appliedFilters);
    }
    // id still holds the failed lookup; e.g. a missing icon leaves R.id.left_icon, whose resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
