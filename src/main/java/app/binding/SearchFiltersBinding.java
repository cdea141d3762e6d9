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

/**
 * Binding for the filter panel. All nine children are required, including the spacer and divider
 * Views.
 */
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
    // The view is inflated detached and then added by hand, so parent must be non-null whenever
    // attachToParent is true.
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
    // Lookups go in ascending id order, not field order, and stop at the first missing child. Only
    // that child's id is reported.
    missingId: {
      View divider = ViewBindings.findChildViewById(rootView, 2131427653);
      if (divider == null) {
        id = 2131427653;
        break missingId;
      }

      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, 2131427730);
      if (titleText == null) {
        id = 2131427730;
        break missingId;
      }

      LinearLayout searchTagContainer = ViewBindings.findChildViewById(rootView, 2131428195);
      if (searchTagContainer == null) {
        id = 2131428195;
        break missingId;
      }

      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, 2131430097);
      if (itemsRecycler == null) {
        id = 2131430097;
        break missingId;
      }

      // This id must sit on a FilterSliderView. Another view class there passes the null check and
      // fails with ClassCastException at this assignment.
      FilterSliderView priceSlider = ViewBindings.findChildViewById(rootView, 2131430504);
      if (priceSlider == null) {
        id = 2131430504;
        break missingId;
      }

      // ShelfHeaderBinding uses the same id for titleText. Each lookup is confined to its own
      // root, so the two bindings do not see each other's views.
      ThemedTextView resetText = ViewBindings.findChildViewById(rootView, 2131430820);
      if (resetText == null) {
        id = 2131430820;
        break missingId;
      }

      View spacer = ViewBindings.findChildViewById(rootView, 2131430870);
      if (spacer == null) {
        id = 2131430870;
        break missingId;
      }

      View spacer2 = ViewBindings.findChildViewById(rootView, 2131430871);
      if (spacer2 == null) {
        id = 2131430871;
        break missingId;
      }

      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, 2131431219);
      if (imageView == null) {
        id = 2131431219;
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SearchFiltersBinding((ConstraintLayout) rootView, divider, itemsRecycler,
          priceSlider, imageView, searchTagContainer, spacer, spacer2, titleText, resetText);
    }
    // This is reached only by break. The message carries the resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
