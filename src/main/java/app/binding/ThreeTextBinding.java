/*
 * Binds three text views inflated directly into a caller's parent: inflate attaches the layout's
 * views to parent and binds parent itself, so getRoot returns the parent. bind requires text1,
 * text2 and text3 in that order and throws on the first missing.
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

public final class ThreeTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView text1;

  @NonNull
  public final ThemedTextView text2;

  @NonNull
  public final ThemedTextView text3;

  private ThreeTextBinding(@NonNull View rootView, @NonNull ThemedTextView text1,
      @NonNull ThemedTextView text2, @NonNull ThemedTextView text3) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with an exception named parent before inflating, since the annotation
    // alone does not stop null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.card_three_text, parent);
    // Binds parent, not a new view, because the inflated views were added to it; the binding's
    // root is therefore the caller's own container.
    return ThreeTextBinding.bind(parent);
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text1;
      ThemedTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      ThemedTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      ThemedTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View.
      return new ThreeTextBinding(rootView, text1, text2, text3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
