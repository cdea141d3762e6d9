/*
 * Binds the filter view layout, which has nine required descendants of a ConstraintLayout root:
 * two themed texts, an image, a tag container, a recycler, a slider and three plain views. inflate
 * inflates detached and hands the root to bind, which fails on the first id it cannot find. Most
 * fields are filled from ids that do not match their names, so the id-to-field pairs in bind are
 * the reference when the layout changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.search2.filters.FilterSliderView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class SearchFiltersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final FilterSliderView priceSlider;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final LinearLayout searchTagContainer;

  @NonNull
  public final View spacer;

  @NonNull
  public final View spacer2;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView resetText;

  private SearchFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView itemsRecycler, @NonNull FilterSliderView priceSlider,
      @NonNull AutoReleasableImageView imageView,
      @NonNull LinearLayout searchTagContainer, @NonNull View spacer, @NonNull View spacer2,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView resetText) {
    this.rootView = rootView;
    this.divider = divider;
    this.itemsRecycler = itemsRecycler;
    this.priceSlider = priceSlider;
    this.imageView = imageView;
    this.searchTagContainer = searchTagContainer;
    this.spacer = spacer;
    this.spacer2 = spacer2;
    this.titleText = titleText;
    this.resetText = resetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFiltersBinding bind(@NonNull View rootView) {
    // Id of the first required child view that could not be found.
    int id;
    missingId: {
      // divider comes from feed_product_row_binding_divider. It is typed as a plain View, so any
      // view with that id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, R.id.feed_product_row_binding_divider);
      if (divider == null) {
        id = R.id.feed_product_row_binding_divider;
        break missingId;
      }

      // titleText is filled from title, while resetText below is filled from title_text. Both are
      // ThemedTextView, so swapping these two ids in the layout would swap the fields without any
      // error.
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleText == null) {
        id = R.id.title;
        break missingId;
      }

      // The view with id flexbox_layout must be a LinearLayout or a subclass of it. Any other type
      // throws ClassCastException at this assignment instead of being reported as missing.
      LinearLayout searchTagContainer = ViewBindings.findChildViewById(rootView, R.id.flexbox_layout);
      if (searchTagContainer == null) {
        id = R.id.flexbox_layout;
        break missingId;
      }

      // itemsRecycler comes from filter_items, and priceSlider below comes from filter_slider.
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, R.id.filter_items);
      if (itemsRecycler == null) {
        id = R.id.filter_items;
        break missingId;
      }

      FilterSliderView priceSlider = ViewBindings.findChildViewById(rootView, R.id.filter_slider);
      if (priceSlider == null) {
        id = R.id.filter_slider;
        break missingId;
      }

      ThemedTextView resetText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (resetText == null) {
        id = R.id.title_text;
        break missingId;
      }

      View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      if (spacer == null) {
        id = R.id.spacer;
        break missingId;
      }

      View spacer2 = ViewBindings.findChildViewById(rootView, R.id.spacer2);
      if (spacer2 == null) {
        id = R.id.spacer2;
        break missingId;
      }

      // imageView is filled from img_delete_search. It is checked last, so it is named in the
      // error only when every other view is present.
      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, R.id.img_delete_search);
      if (imageView == null) {
        id = R.id.img_delete_search;
        break missingId;
      }

      // The constructor order differs from the lookup order. Arguments match the parameter list by
      // position, not the order in which the views were found.
      return new SearchFiltersBinding((ConstraintLayout) rootView, divider, itemsRecycler,
          priceSlider, imageView, searchTagContainer, spacer, spacer2, titleText, resetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
