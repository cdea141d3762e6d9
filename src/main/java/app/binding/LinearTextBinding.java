/*
 * Binds a two-text layout whose root is a LinearLayout: inflate creates it unattached and
 * optionally adds it to parent, then bind finds both text views by id and returns a binding
 * holding them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * A view binding class for a layout.
 */
public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Read from R.id.first_text; text2 is read from R.id.second_text.
   */
  @NonNull
  public final ThemedTextView text1;

  @NonNull
  public final ThemedTextView text2;

  private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView text1,
      @NonNull ThemedTextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LinearTextBinding.bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If first_text is missing, the lookup of second_text never runs and the exception names
      // first_text.
      id = R.id.first_text;
      ThemedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.second_text;
      ThemedTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a wrong root type raises
      // ClassCastException.
      return new LinearTextBinding((LinearLayout) rootView, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
