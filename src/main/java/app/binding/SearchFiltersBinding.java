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
  public final RecyclerView filterItems;

  @NonNull
  public final FilterSliderView filterSlider;

  @NonNull
  public final AutoReleasableImageView imgDeleteSearch;

  @NonNull
  public final LinearLayout searchTagContainer;

  @NonNull
  public final View spacer;

  @NonNull
  public final View spacer2;

  @NonNull
  public final ThemedTextView txtCancel;

  @NonNull
  public final ThemedTextView txtTitle;

  private SearchFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView filterItems, @NonNull FilterSliderView filterSlider,
      @NonNull AutoReleasableImageView imgDeleteSearch,
      @NonNull LinearLayout searchTagContainer, @NonNull View spacer, @NonNull View spacer2,
      @NonNull ThemedTextView txtCancel, @NonNull ThemedTextView txtTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterItems = filterItems;
    this.filterSlider = filterSlider;
    this.imgDeleteSearch = imgDeleteSearch;
    this.searchTagContainer = searchTagContainer;
    this.spacer = spacer;
    this.spacer2 = spacer2;
    this.txtCancel = txtCancel;
    this.txtTitle = txtTitle;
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

      ThemedTextView txtCancel = ViewBindings.findChildViewById(rootView, 2131427730);
      if (txtCancel == null) {
        id = 2131427730;
        break missingId;
      }

      LinearLayout searchTagContainer = ViewBindings.findChildViewById(rootView, 2131428195);
      if (searchTagContainer == null) {
        id = 2131428195;
        break missingId;
      }

      RecyclerView filterItems = ViewBindings.findChildViewById(rootView, 2131430097);
      if (filterItems == null) {
        id = 2131430097;
        break missingId;
      }

      // This id must sit on a FilterSliderView. Another view class there passes the null check and
      // fails with ClassCastException at this assignment.
      FilterSliderView filterSlider = ViewBindings.findChildViewById(rootView, 2131430504);
      if (filterSlider == null) {
        id = 2131430504;
        break missingId;
      }

      // ShelfHeaderBinding uses the same id for titleText. Each lookup is confined to its own
      // root, so the two bindings do not see each other's views.
      ThemedTextView txtTitle = ViewBindings.findChildViewById(rootView, 2131430820);
      if (txtTitle == null) {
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

      AutoReleasableImageView imgDeleteSearch = ViewBindings.findChildViewById(rootView, 2131431219);
      if (imgDeleteSearch == null) {
        id = 2131431219;
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SearchFiltersBinding((ConstraintLayout) rootView, divider, filterItems,
          filterSlider, imgDeleteSearch, searchTagContainer, spacer, spacer2, txtCancel, txtTitle);
    }
    // This is reached only by break. The message carries the resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
