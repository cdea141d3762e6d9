/*
 * Binds the recycler_list3 layout, rooted at a LinearLayout, to a RecyclerView, a themed title, a
 * ConstraintLayout card and an auto-releasable image view. inflate creates the root against an
 * optional parent, attaches it only when asked and returns bind's result for it. bind resolves the
 * four children by id and reports the first missing one by resource name. Once all four are found,
 * it wraps the root as a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class RecyclerListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final AutoReleasableImageView thumbnailImage;

  private RecyclerListBinding3(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ThemedTextView titleText,
      @NonNull ConstraintLayout cardLayout, @NonNull AutoReleasableImageView thumbnailImage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.cardLayout = cardLayout;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root detached but lets a non-null parent supply
    // its layout params.
    View root = inflater.inflate(R.layout.recycler_list3, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // Each lookup's declared type is enforced by an implicit cast on assignment, so
      // R.id.filter_items must hold a RecyclerView and R.id.img_delete_search an
      // AutoReleasableImageView.
      id = R.id.filter_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.img_delete_search;
      AutoReleasableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The root cast follows all four lookups, so a missing child is reported by name before any
      // ClassCastException from the root.
      return new RecyclerListBinding3((LinearLayout) rootView, recyclerView, titleText, cardLayout,
          thumbnailImage);
    }
    // id is the last one assigned before the break, e.g. a missing title gives a message ending in
    // id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
