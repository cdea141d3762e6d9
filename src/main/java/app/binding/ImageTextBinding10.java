/*
 * Binds the six child views of the image_text10 layout, whose root is a ConstraintLayout, into
 * typed fields. inflate builds the layout without attaching it, adds it to parent if asked, and
 * then hands the new root to bind. bind finds each child by id in turn and builds the binding only
 * when all six are present. Callers can also call bind directly on a root they inflated
 * themselves; it must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextBinding10 implements ViewBinding {
  /**
   * Holds the inflated layout's own root, not the parent, because inflate creates it without
   * attaching.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ThemedTextView categoryPrimaryText;

  @NonNull
  public final View categorySeparator;

  @NonNull
  public final ThemedTextView categoryText;

  @NonNull
  public final ThemedTextView categoryTitle;

  @NonNull
  public final ImageView priceInsurance;

  private ImageTextBinding10(@NonNull ConstraintLayout rootView, @NonNull ImageView categoryIcon,
      @NonNull ThemedTextView categoryPrimaryText, @NonNull View categorySeparator,
      @NonNull ThemedTextView categoryText, @NonNull ThemedTextView categoryTitle,
      @NonNull ImageView priceInsurance) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryPrimaryText = categoryPrimaryText;
    this.categorySeparator = categorySeparator;
    this.categoryText = categoryText;
    this.categoryTitle = categoryTitle;
    this.priceInsurance = priceInsurance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets parent supply the root's layout
    // parameters, while attaching is left to the next step. parent may be null here.
    View root = inflater.inflate(R.layout.image_text10, parent, false);
    // If parent is null while attachToParent is true, parent.addView throws NullPointerException.
    // If attachToParent is false, the root stays detached and the caller must add it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding10 bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the error path with id left at the view that was not found. Only
    // a block in which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.image_text_binding10_id;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.image_text_binding10_id_2;
      ThemedTextView categoryPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryPrimaryText == null) {
        break missingId;
      }

      id = R.id.image_text_binding10_id_3;
      View categorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (categorySeparator == null) {
        break missingId;
      }

      id = R.id.image_text_binding10_id_4;
      ThemedTextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.image_text_binding10_id_5;
      ThemedTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.image_text_binding10_id_6;
      ImageView priceInsurance = ViewBindings.findChildViewById(rootView, id);
      if (priceInsurance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, which can only
      // happen when bind is called directly on some other view.
      return new ImageTextBinding10((ConstraintLayout) rootView, categoryIcon, categoryPrimaryText,
          categorySeparator, categoryText, categoryTitle, priceInsurance);
    }
    // Example: if categoryText is missing, id holds R.id.image_text_binding10_id_4, and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
