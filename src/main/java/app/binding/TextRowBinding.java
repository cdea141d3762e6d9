/*
 * Binds a row of three required ThemedTextView children after the row layout is inflated into a
 * parent, which becomes the binding root. bind finds the three views in order and fails with a
 * NullPointerException naming the first absent id. inflate must run before bind so the children
 * exist beneath the parent.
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

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ThemedTextView first;

  @NonNull
  public final ThemedTextView second;

  @NonNull
  public final ThemedTextView third;

  private TextRowBinding(@NonNull View root, @NonNull ThemedTextView first,
      @NonNull ThemedTextView second, @NonNull ThemedTextView third) {
    this.root = root;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. With first present but R.id.second absent, the
    // message names second and R.id.detail is never checked.
    missingId: {
      id = R.id.first;
      ThemedTextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.second;
      ThemedTextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // third is read from R.id.detail, an id the profile header binds as a plain TextView. The
      // lookups stay separate because each binding searches only beneath its own root.
      id = R.id.detail;
      ThemedTextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Only reached after all three views are found.
      return new TextRowBinding(rootView, first, second, third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null: the layout is attached into it and it is returned as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The attaching inflate overload places the row's views inside parent before bind looks them
    // up.
    inflater.inflate(R.layout.text_row, parent);
    return bind(parent);
  }
}
