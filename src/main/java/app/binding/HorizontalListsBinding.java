/*
 * Binds a header with three themed texts, plus a horizontal list and a product recycler, all
 * inflated straight into a caller-supplied parent. inflate adds the layout's views to the parent
 * and then binds against the parent itself. The parent therefore becomes the holder's root, and
 * every lookup searches everything under it. bind can also be called alone on a view whose
 * descendants already carry these ids.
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
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.recyclerview.WishProductHorizontalRecyclerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class HorizontalListsBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate, this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final HorizontalListView horizontalListView;

  @NonNull
  public final WishProductHorizontalRecyclerView productRecyclerView;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  private HorizontalListsBinding(@NonNull View rootView, @NonNull ThemedTextView actionText,
      @NonNull LinearLayout headerLayout,
      @NonNull HorizontalListView horizontalListView,
      @NonNull WishProductHorizontalRecyclerView productRecyclerView,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.headerLayout = headerLayout;
    this.horizontalListView = horizontalListView;
    this.productRecyclerView = productRecyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout has nowhere else to attach, and the parent becomes
    // the lookup root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to the parent, so
    // no addView follows.
    inflater.inflate(R.layout.layout_header_and_horizontal_lists, parent);
    // Lookups run against the parent, so they also see any children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static HorizontalListsBinding bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    missingId: {
      // The horizontal list is checked first. A parent without it is reported under
      // horizontal_list_view even if the header views are also absent.
      HorizontalListView horizontalListView = ViewBindings.findChildViewById(rootView, R.id.horizontal_list_view);
      if (horizontalListView == null) {
        id = R.id.horizontal_list_view;
        break missingId;
      }

      WishProductHorizontalRecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, R.id.product_recycler_view);
      if (productRecyclerView == null) {
        id = R.id.product_recycler_view;
        break missingId;
      }

      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout);
      if (headerLayout == null) {
        id = R.id.header_layout;
        break missingId;
      }

      ThemedTextView actionText = ViewBindings.findChildViewById(rootView, R.id.horizontal_lists_binding_action_text);
      if (actionText == null) {
        id = R.id.horizontal_lists_binding_action_text;
        break missingId;
      }

      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        id = R.id.subtitle_text;
        break missingId;
      }

      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, R.id.horizontal_lists_binding_title_text);
      if (titleText == null) {
        id = R.id.horizontal_lists_binding_title_text;
        break missingId;
      }

      // No cast is needed, since the root is stored as a plain View.
      return new HorizontalListsBinding(rootView, actionText, headerLayout,
          horizontalListView, productRecyclerView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
