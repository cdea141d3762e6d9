/*
 * Binds a horizontal list and two themed text views that are inflated into a caller-supplied
 * parent. inflate adds the layout's views to parent, then bind searches under parent for three
 * required ids, so getRoot returns that parent. A missing id stops the search and raises a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class HorizontalListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HorizontalListView list;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  private HorizontalListItemBinding(@NonNull View rootView, @NonNull HorizontalListView list,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText) {
    this.rootView = rootView;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The search order is list, then title_text, then linear_text_item_binding_id for
    // subtitleText; the exception reports only the earliest of these that is absent.
    missingId: {
      id = R.id.horizontal_list_item_binding_id;
      HorizontalListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.linear_text_item_binding_id;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new HorizontalListItemBinding(rootView, list, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the annotated parameter at runtime, failing with the message parent before inflation
    // starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here is required, because bind reads the children from parent and not
    // from a returned view.
    inflater.inflate(R.layout.horizontal_list_item, parent);
    return HorizontalListItemBinding.bind(parent);
  }
}
