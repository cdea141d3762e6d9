/*
 * Binds a LinearLayout row holding a TextView and an ImageView. inflate creates the row detached
 * and adds it to parent when asked. bind then checks both children before casting the root to
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class TextImageRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageRowText;

  @NonNull
  public final ImageView imageRowView;

  private TextImageRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView imageRowText,
      @NonNull ImageView imageRowView) {
    this.rootView = rootView;
    this.imageRowText = imageRowText;
    this.imageRowView = imageRowView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text is looked up first, so when both views are missing the error names
      // image_row_text.
      id = R.id.image_row_text;
      TextView imageRowText = ViewBindings.findChildViewById(rootView, id);
      if (imageRowText == null) {
        break missingId;
      }

      id = R.id.image_row_view;
      ImageView imageRowView = ViewBindings.findChildViewById(rootView, id);
      if (imageRowView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new TextImageRowBinding2((LinearLayout) rootView, imageRowText, imageRowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextImageRowBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the return value is the row itself. attachToParent set to true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.text_image_row_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
