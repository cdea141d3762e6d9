/*
 * Gives typed access to a filter panel layout whose root is a ConstraintLayout: two divider views,
 * a title, a container, a list and a slider. Both inflate overloads end in the three-argument
 * form, which inflates detached, attaches only when asked and then calls bind on the new root.
 * bind resolves six child ids in order and throws on the first one that is missing.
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
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class FilterPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FilterSliderView slider;

  @NonNull
  public final View bottomDivider;

  private FilterPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ThemedTextView titleText, @NonNull LinearLayout filterContainer,
      @NonNull RecyclerView recyclerView, @NonNull FilterSliderView slider,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.filterContainer = filterContainer;
    this.recyclerView = recyclerView;
    this.slider = slider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root has no parent-derived layout params and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root whether or not a
    // parent is given.
    View root = inflater.inflate(R.layout.filter_panel, parent, false);
    // Attaching needs a non-null parent; a null parent combined with true fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups follow field order, so if the title and slider are both absent the error names the
    // title's id.
    missingId: {
      id = R.id.feed_product_row_binding_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.flexbox_layout;
      // The container is found as a LinearLayout. The view under this id must be one, or the
      // generic lookup's assignment throws ClassCastException.
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.filter_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.filter_slider;
      FilterSliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children have been found.
      return new FilterPanelBinding((ConstraintLayout) rootView, divider, titleText, filterContainer, recyclerView, slider, bottomDivider);
    }
    // Only reached through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
