/*
 * Holds typed references to the views of R.layout.browse_by_store under a ConstraintLayout root:
 * an app bar, a coordinator, a feed view, a header view and a collapsing toolbar. inflate creates
 * the layout and passes its root to bind; bind finds each of the five children by id and builds
 * the binding, or throws naming the first absent id. The one-argument inflate leaves attaching
 * entirely to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.blue.browsebystore.BrowseByStoreFeedHeaderView;
import com.dorrenia.wish.activity.feed.blue.browsebystore.BrowseByStoreFeedView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class BrowseByStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BrowseByStoreFeedHeaderView headerView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final BrowseByStoreFeedView feedView;

  @NonNull
  public final CollapsingToolbarLayout toolbar;

  /**
   * Private, so instances are created only by bind after every child has been found.
   */
  private BrowseByStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BrowseByStoreFeedHeaderView headerView,
      @NonNull CoordinatorLayout coordinator, @NonNull BrowseByStoreFeedView feedView,
      @NonNull CollapsingToolbarLayout toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerView = headerView;
    this.coordinator = coordinator;
    this.feedView = feedView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked in the order appBar, coordinator, feedView, headerView, toolbar; if both
   * the coordinator and the toolbar are missing, the exception names browse_by_store_binding_id_2
   * because the coordinator is checked second.
   */
  @NonNull
  public static BrowseByStoreBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.browse_by_store_binding_id;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.browse_by_store_binding_id_2;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.browse_by_store_binding_id_3;
      BrowseByStoreFeedView feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.browse_by_store_binding_id_4;
      BrowseByStoreFeedHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.browse_by_store_binding_id_5;
      CollapsingToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, which lets getRoot return it
      // with that type.
      return new BrowseByStoreBinding((ConstraintLayout) rootView, appBar, headerView, coordinator,
          feedView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BrowseByStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached;
    // the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseByStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here so the returned view is the layout's root, which bind needs;
    // attaching happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.browse_by_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
