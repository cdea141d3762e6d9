/*
 * Binds the info_row layout, whose root is a ConstraintLayout, to seven child views found by ID.
 * inflate creates the row detached from parent and adds it only when asked. bind checks each
 * required child in a fixed order and either returns a full binding or throws, naming the first
 * absent ID. Field names do not always match IDs, so a layout edit must keep both in step with the
 * lookups here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the action_button ID.
   */
  @NonNull
  public final TextView button;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private InfoRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. addView below does the
    // attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, the three dividers, icon, text, then title. id tracks the current one,
    // so the exception after the block names the first ID for which findChildViewById returned
    // null.
    missingId: {
      TextView button;
      id = R.id.action_button;
      button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      View divider1;
      id = R.id.divider1;
      divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      View divider2;
      id = R.id.divider2;
      divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      View divider3;
      id = R.id.divider3;
      divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      ImageView icon;
      id = R.id.icon;
      icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      TextView text;
      // text is bound from the value ID and title from the title ID. Renaming either field does
      // not change which view it holds.
      id = R.id.value;
      text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      TextView title;
      id = R.id.title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, matching the getRoot return
      // type.
      return new InfoRowBinding((ConstraintLayout) rootView, button, divider1, divider2, divider3,
          icon, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
