/*
 * Wraps a layout that consists of a single ThemedTextView with no child views. The root view and
 * the snpModuleTextPairText field are the same object. inflate creates the root detached, adds it
 * to parent if requested, and then calls bind, which only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final ThemedTextView rootView;

  @NonNull
  public final ThemedTextView snpModuleTextPairText;

  private TextPairBinding(@NonNull ThemedTextView rootView,
      @NonNull ThemedTextView snpModuleTextPairText) {
    this.rootView = rootView;
    this.snpModuleTextPairText = snpModuleTextPairText;
  }

  @Override
  @NonNull
  public ThemedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using parent only for layout parameters. A null parent combined
    // with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.text_pair_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // bind does no id lookups, so this null check is its only guard besides the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a ThemedTextView. The same
    // reference becomes both the root and the text field.
    ThemedTextView snpModuleTextPairText = (ThemedTextView) rootView;

    return new TextPairBinding((ThemedTextView) rootView, snpModuleTextPairText);
  }
}
