/*
 * Binds the icon_text layout, two labels and two icons inside a ConstraintLayout root, and exposes
 * them as final fields once bind has found each one. inflate builds the view without attaching it,
 * optionally adds it to parent and delegates to bind, which stops at the first absent child and
 * reports it by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class IconTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Filled from the view whose ID is firstIcon, not from an ID that matches the field name.
   */
  @NonNull
  public final ImageView expressShipping;

  @NonNull
  public final TextView firstLabel;

  /**
   * Filled from the view whose ID is secondIcon.
   */
  @NonNull
  public final ImageView pickupAvailable;

  @NonNull
  public final TextView secondLabel;

  private IconTextBinding2(@NonNull ConstraintLayout root, @NonNull ImageView expressShipping,
      @NonNull TextView firstLabel, @NonNull ImageView pickupAvailable,
      @NonNull TextView secondLabel) {
    this.root = root;
    this.expressShipping = expressShipping;
    this.firstLabel = firstLabel;
    this.pickupAvailable = pickupAvailable;
    this.secondLabel = secondLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_text, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Lookups run firstLabel, firstIcon, secondIcon, secondLabel; if two are missing, only the
    // earlier one is reported.
    missingId: {
      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView expressShipping = ViewBindings.findChildViewById(rootView, id);
      if (expressShipping == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView pickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (pickupAvailable == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      // The constructor takes the views in field order, not lookup order, so positional arguments
      // of the same type must be matched by name.
      return new IconTextBinding2((ConstraintLayout) rootView, expressShipping, firstLabel, pickupAvailable,
          secondLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
