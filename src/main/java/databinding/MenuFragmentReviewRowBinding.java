package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** Single row in the side menu that asks for a review: thumbnail, two texts and an unseen badge. */
public final class MenuFragmentReviewRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout menuFragmentReviewContainer;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View menuFragmentRowBadge;

  private MenuFragmentReviewRowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout menuFragmentReviewContainer, @NonNull ImageView thumbnailImage, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull View menuFragmentRowBadge) {
    this.rootView = rootView;
    this.menuFragmentReviewContainer = menuFragmentReviewContainer;
    this.thumbnailImage = thumbnailImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.menuFragmentRowBadge = menuFragmentRowBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentReviewRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_fragment_review_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentReviewRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_fragment_review_container;
      LinearLayout menuFragmentReviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuFragmentReviewContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.menu_fragment_row_badge;
      View menuFragmentRowBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuFragmentRowBadge == null) {
        break missingId;
      }

      return new MenuFragmentReviewRowBinding((FrameLayout) rootView, menuFragmentReviewContainer, thumbnailImage, primaryText, secondaryText, menuFragmentRowBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
