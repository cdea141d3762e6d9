/*
 * Binds the themed_text_linear layout, a LinearLayout root with one ThemedTextView. inflate
 * creates the layout detached, adds it to parent when attachToParent is true, and binds the new
 * root. bind throws with the id's resource name when label_text is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ThemedTextLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView labelText;

  private ThemedTextLinearBinding(@NonNull LinearLayout rootView,
      @NonNull ThemedTextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemedTextLinearBinding bind(@NonNull View rootView) {
    int id = R.id.label_text;
    ThemedTextView labelText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
    // With a single required view, the check throws directly instead of using a labelled block.
    if (labelText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs after the label is found and throws ClassCastException if the root is not
    // a LinearLayout.
    return new ThemedTextLinearBinding((LinearLayout) rootView, labelText);
  }

  @NonNull
  public static ThemedTextLinearBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.themed_text_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
