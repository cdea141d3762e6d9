/*
 * Exposes a title text, a RecyclerView and a footer text from a layout inflated directly into a
 * caller's parent. The parent is then bound and returned as the root. bind resolves
 * list_title_text, recycler_view and footer_text in that order, and throws a NullPointerException
 * with the resource name of the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TextRecyclerBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ThemedTextView footerText;

  /**
   * Only stores references; bind has confirmed all three are present.
   */
  private TextRecyclerBinding3(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRecyclerBinding3 bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    // If recycler_view is absent, the title found before it is discarded, footer_text is never
    // looked up, and the message names recycler_view.
    missingId: {
      // The field is titleText but the id is list_title_text.
      id = R.id.list_title_text;
      ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      ThemedTextView footerText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any root type is accepted.
      return new TextRecyclerBinding3(rootView, titleText, recyclerView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextRecyclerBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent and parent becomes the root, so a null parent is rejected
    // first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately.
    inflater.inflate(R.layout.text_recycler, parent);
    // The returned binding's getRoot is this parent, and its views are found beneath it.
    return bind(parent);
  }
}
