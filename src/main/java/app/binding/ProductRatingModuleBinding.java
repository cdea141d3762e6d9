package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;

/**
 * Binds R.layout.product_rating_module: the product page's rating row (stars with the review
 * count, or the "new product" texts when there is no rating yet) and the social-proof line.
 */
public final class ProductRatingModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout newProductContainer;

  @NonNull
  public final TextView noRatingText;

  @NonNull
  public final TextView noRatingTitle;

  @NonNull
  public final TextView socialProofText;

  @NonNull
  public final ColorableStarRatingView starRatingView;

  private ProductRatingModuleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout newProductContainer, @NonNull TextView noRatingText,
      @NonNull TextView noRatingTitle, @NonNull TextView socialProofText,
      @NonNull ColorableStarRatingView starRatingView) {
    this.rootView = rootView;
    this.newProductContainer = newProductContainer;
    this.noRatingText = noRatingText;
    this.noRatingTitle = noRatingTitle;
    this.socialProofText = socialProofText;
    this.starRatingView = starRatingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductRatingModuleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_rating_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductRatingModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.new_product_container;
      LinearLayout newProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (newProductContainer == null) {
        break missingId;
      }

      id = R.id.no_rating_text;
      TextView noRatingText = ViewBindings.findChildViewById(rootView, id);
      if (noRatingText == null) {
        break missingId;
      }

      id = R.id.no_rating_title;
      TextView noRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (noRatingTitle == null) {
        break missingId;
      }

      id = R.id.social_proof_text;
      TextView socialProofText = ViewBindings.findChildViewById(rootView, id);
      if (socialProofText == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      ColorableStarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      return new ProductRatingModuleBinding((LinearLayout) rootView, newProductContainer,
          noRatingText, noRatingTitle, socialProofText, starRatingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
