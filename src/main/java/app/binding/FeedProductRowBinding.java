/*
 * Binds the nine child views of a feed product row that is inflated straight into a
 * caller-supplied parent. inflate adds the layout's views to parent and then passes parent to
 * bind, so the binding's root is the parent itself rather than a new view. bind looks each
 * required id up under that root in a fixed order, and the first one not found aborts with a
 * NullPointerException naming its resource. The public fields are final and set once by the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.productrow.UnscrollableLoadingView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.recyclerview.NestedHorizontalRecyclerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class FeedProductRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View footerView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final UnscrollableLoadingView progressShimmer;

  @NonNull
  public final PrimaryProgressBar progress;

  @NonNull
  public final NestedHorizontalRecyclerView recyclerView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ThemedTextView actionButton;

  @NonNull
  public final View thirdView;

  /**
   * Parameter names differ from the fields they fill: loadingView goes to progressShimmer,
   * progressBar to progress, secondView to topDivider and titleText to actionButton.
   */
  private FeedProductRowBinding(@NonNull View rootView, @NonNull View firstView,
      @NonNull View footerView, @NonNull ImageView image, @NonNull UnscrollableLoadingView loadingView,
      @NonNull PrimaryProgressBar progressBar, @NonNull NestedHorizontalRecyclerView recyclerView,
      @NonNull View secondView, @NonNull ThemedTextView titleText, @NonNull View thirdView) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.footerView = footerView;
    this.image = image;
    this.progressShimmer = loadingView;
    this.progress = progressBar;
    this.recyclerView = recyclerView;
    this.topDivider = secondView;
    this.actionButton = titleText;
    this.thirdView = thirdView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedProductRowBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Ids are checked as action_button, then the divider id, then feed_product_row_binding_id and
    // its _2 to _6 forms, then spacer2; if action_button and spacer2 are both absent, the message
    // names action_button.
    missingId: {
      id = R.id.action_button;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_divider;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id_2;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id_3;
      NestedHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id_4;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id_5;
      UnscrollableLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.feed_product_row_binding_id_6;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.spacer2;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View subtype works as the root here.
      return new FeedProductRowBinding(rootView, firstView, footerView, image, loadingView, progressBar,
          recyclerView, secondView, titleText, thirdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeedProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null parent into
    // an immediate NullPointerException with the message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent; its return value is not needed
    // because bind then searches under parent directly.
    inflater.inflate(R.layout.feed_product_row, parent);
    return FeedProductRowBinding.bind(parent);
  }
}
