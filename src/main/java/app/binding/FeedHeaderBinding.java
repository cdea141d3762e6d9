/*
 * Binds a feed header layout that is merged into a caller-supplied parent. inflate appends the
 * layout's children to the parent and then binds against the parent, so getRoot returns that
 * parent. bind looks up five views in a fixed order and fails on the first one missing. If all are
 * found, it hands them to the private constructor, which stores them as public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.FeedHeaderView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class FeedHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FeedHeaderView headerView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ThemedTextView titleText;

  private FeedHeaderBinding(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull FeedHeaderView headerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.arrow = imageView;
    this.headerView = headerView;
    this.itemsRecyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would give the merged views nowhere to go. Since @NonNull is not enforced at
    // run time, this explicit check fails fast with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation puts the header's views directly under parent. bind therefore
    // searches parent, and the binding holds no separate root of its own.
    inflater.inflate(R.layout.feed_header, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order title, image, content layout, header view and recycler. When
    // several views are absent, only the first absent one in that order is named in the exception.
    missingId: {
      id = R.id.header_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ImageView with id image_view is stored in the field arrow.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      FeedHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Constructor parameters follow the lookup order, not the field order. The constructor
      // assigns each parameter to its field by name, so reordering calls here must keep each view
      // matched to its parameter.
      return new FeedHeaderBinding(rootView, titleText, imageView, contentLayout, headerView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
