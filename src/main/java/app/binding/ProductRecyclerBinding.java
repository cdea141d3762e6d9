/*
 * Binds a horizontal product RecyclerView, a LinearLayout header and three ThemedTextViews under a
 * ConstraintLayout root. Only bind is offered, so the caller must supply a view tree that already
 * contains all five ids. bind resolves them in field order and throws on the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.recyclerview.WishProductHorizontalRecyclerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductRecyclerBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WishProductHorizontalRecyclerView recyclerView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedTextView viewAllButton;

  private ProductRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WishProductHorizontalRecyclerView recyclerView, @NonNull LinearLayout header,
      @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle, @NonNull ThemedTextView viewAllButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.header = header;
    this.title = title;
    this.subtitle = subtitle;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRecyclerBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.recyclerView;
      WishProductHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // recyclerView is checked before the header and its texts, so if it is missing the message
      // names recyclerView whatever else is absent.
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The viewAllButton field is looked up under R.id.view_all_button, so a missing button is
      // reported as view_all_button.
      id = R.id.view_all_button;
      ThemedTextView viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // All five lookups must succeed before this cast runs; a root that is not a ConstraintLayout
      // then throws ClassCastException.
      return new ProductRecyclerBinding((ConstraintLayout) rootView, recyclerView, header, title, subtitle, viewAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
