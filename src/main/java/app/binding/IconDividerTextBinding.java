/*
 * Binds an ImageView, a plain View and a ThemedTextView under a ConstraintLayout root. inflate
 * builds the layout without attaching it, adds it to parent only when attachToParent is true, and
 * hands it to bind. bind resolves icon, divider and label in that order and throws with the name
 * of the first missing id.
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

public final class IconDividerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView label;

  private IconDividerTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull ThemedTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconDividerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but attachToRoot false lets it build layout params from parent; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.icon_divider_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconDividerTextBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // divider is typed as a plain View, so any view type with this id satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If label is absent, id holds R.id.label on exit, and icon and divider, though found, are
      // dropped.
      id = R.id.label;
      ThemedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException.
      return new IconDividerTextBinding((ConstraintLayout) rootView, icon, divider, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
