/*
 * Binds two text views and a RecyclerView that are inflated into a caller-supplied parent. inflate
 * attaches the layout to parent and bind searches beneath parent for three required ids, so parent
 * serves as the root; the first missing id is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class RecyclerTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private RecyclerTextBinding(@NonNull View rootView, @NonNull TextView footerText,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The order is recycler_text_binding_id for titleText, filter_items for recyclerView, then
    // title_text for footerText; if both text ids are absent, the error names
    // recycler_text_binding_id.
    missingId: {
      id = R.id.recycler_text_binding_id;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.filter_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RecyclerTextBinding(rootView, footerText, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent when the annotated parameter is null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent, which bind then searches, so the returned view is not needed.
    inflater.inflate(R.layout.recycler_text, parent);
    return RecyclerTextBinding.bind(parent);
  }
}
