package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** The bottom navigation bar: a divider line above the row that BottomNavFragment fills with destinations. */
public final class BottomNavViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vFeedClipReviewSpacer;

  @NonNull
  public final ConstraintLayout bottomNavContainer;

  private BottomNavViewBinding(@NonNull LinearLayout rootView, @NonNull View vFeedClipReviewSpacer,
      @NonNull ConstraintLayout bottomNavContainer) {
    this.rootView = rootView;
    this.vFeedClipReviewSpacer = vFeedClipReviewSpacer;
    this.bottomNavContainer = bottomNavContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_nav_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.v_feed_clip_review_spacer;
      View vFeedClipReviewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vFeedClipReviewSpacer == null) {
        break missingId;
      }

      id = R.id.bottom_nav_container;
      ConstraintLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      return new BottomNavViewBinding((LinearLayout) rootView, vFeedClipReviewSpacer, bottomNavContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
