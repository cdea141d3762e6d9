/*
 * Binds the divider_text layout into a caller-supplied parent and exposes a divider view and a
 * text view. inflate adds the layout's views to parent and then binds against parent itself, so
 * getRoot returns that parent rather than a newly created view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class DividerTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textView;

  private DividerTextBinding(@NonNull View rootView, @NonNull View dividerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, and bind then
    // searches parent's descendants.
    inflater.inflate(R.layout.divider_text, parent);
    return bind(parent);
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The text view is found under R.id.valueView. The divider is checked first, so if both
      // views are missing the message names dividerView.
      id = R.id.valueView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DividerTextBinding(rootView, dividerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
