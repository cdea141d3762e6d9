/*
 * Holds typed references to the two ThemedTextView children of the dual_themed_text layout.
 * inflate adds that layout's views straight into a caller-supplied parent and then calls bind on
 * the parent. bind looks up each child by id and either returns a binding or throws with the name
 * of the id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class DualThemedTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  private DualThemedTextBinding(@NonNull View rootView, @NonNull ThemedTextView primaryText,
      @NonNull ThemedTextView secondaryText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualThemedTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if primary_text is found but secondary_text is not, id still holds
    // R.id.secondary_text at the break, so the message names that id.
    missingId: {
      id = R.id.primary_text;
      ThemedTextView primaryText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      ThemedTextView secondaryText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new DualThemedTextBinding(rootView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DualThemedTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at run time, so a null parent is rejected here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null parent, this two-argument inflate attaches the new views to parent, so bind
    // searches parent and getRoot returns parent rather than a separate layout root.
    inflater.inflate(R.layout.dual_themed_text, parent);
    return bind(parent);
  }
}
