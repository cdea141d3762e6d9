/*
 * Binds a ConstraintLayout-rooted layout holding an icon, an action button and a frame container.
 * inflate builds the view, optionally adds it to parent and passes it to bind. bind finds the
 * three children in that order and casts the root only once all are found; otherwise it throws a
 * NullPointerException with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;

public final class ItemActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final FrameLayout container;

  private ItemActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ThemedButton actionButton, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.icon = icon;
    this.actionButton = actionButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Only parent's layout params are used here; the root is attached by addView below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_action_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_action_binding_id;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_action_binding_id_2;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.item_action_binding_id_3;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Each lookup's generic result is cast to the declared local type, so a child of the wrong
      // class fails with ClassCastException at its own assignment. The root cast here likewise
      // requires a ConstraintLayout.
      return new ItemActionBinding((ConstraintLayout) rootView, icon, actionButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
