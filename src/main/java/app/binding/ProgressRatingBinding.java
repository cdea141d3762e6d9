/*
 * Binds a rating row made of a rounded progress bar, a star rating view and a text view into typed
 * fields. inflate attaches the progress_rating layout into parent and then binds on parent, which
 * becomes the root that getRoot returns. bind looks up all three children by id and either builds
 * the binding or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.starrating.GenericRedesignedStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProgressRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundCornerProgressBar pdcRatingProgress;

  @NonNull
  public final GenericRedesignedStarRatingView pdcRatingStars;

  @NonNull
  public final ThemedTextView pdcRatingText;

  private ProgressRatingBinding(@NonNull View rootView,
      @NonNull RoundCornerProgressBar pdcRatingProgress,
      @NonNull GenericRedesignedStarRatingView pdcRatingStars,
      @NonNull ThemedTextView pdcRatingText) {
    this.rootView = rootView;
    this.pdcRatingProgress = pdcRatingProgress;
    this.pdcRatingStars = pdcRatingStars;
    this.pdcRatingText = pdcRatingText;
  }

  @NonNull
  public static ProgressRatingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent, so bind below searches parent for them.
    inflater.inflate(R.layout.progress_rating, parent);
    return bind(parent);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_rating_binding_id;
      RoundCornerProgressBar pdcRatingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pdcRatingProgress == null) {
        break missingId;
      }

      id = R.id.progress_rating_binding_id_2;
      GenericRedesignedStarRatingView pdcRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (pdcRatingStars == null) {
        break missingId;
      }

      id = R.id.progress_rating_binding_id_3;
      ThemedTextView pdcRatingText = ViewBindings.findChildViewById(rootView, id);
      if (pdcRatingText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view. The root stored is the view passed to
      // bind, with no cast.
      return new ProgressRatingBinding(rootView, pdcRatingProgress, pdcRatingStars, pdcRatingText);
    }
    // Example: if the star view is missing, id holds R.id.progress_rating_binding_id_2, whose
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
