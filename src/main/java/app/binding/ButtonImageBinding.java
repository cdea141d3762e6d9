/*
 * Binds six child views of R.layout.button_image and its ConstraintLayout root into final fields.
 * inflate creates the view unattached, adds it to parent only when asked, and delegates to bind.
 * bind resolves every id and either returns a complete binding or throws, naming the first id that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ButtonImageBinding implements ViewBinding {
  /**
   * Set from the view passed to bind through a cast, so it is that view itself.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ThemedButton primaryButton;

  @NonNull
  public final ThemedButton secondaryButton;

  /**
   * A ConstraintLayout Guideline. It is looked up and must exist, even though it only positions
   * other views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ThemedTextView descriptionText;

  @NonNull
  public final NetworkImageView networkImage;

  @NonNull
  public final ThemedTextView priceText;

  private ButtonImageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ThemedButton primaryButton, @NonNull ThemedButton secondaryButton,
      @NonNull Guideline guideline, @NonNull ThemedTextView descriptionText,
      @NonNull NetworkImageView networkImage, @NonNull ThemedTextView priceText) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.networkImage = networkImage;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ButtonImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root. parent, if
    // given, only contributes layout parameters.
    View root = inflater.inflate(R.layout.button_image, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Every failed lookup leaves this block by break, so the lines after it run only when a view
    // is missing.
    missingId: {
      id = R.id.primaryButton;
      ThemedButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ThemedButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      ThemedTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.networkImage;
      NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
      if (networkImage == null) {
        break missingId;
      }

      id = R.id.priceText;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout. This is reached
      // only after all six children were found.
      return new ButtonImageBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          guideline, descriptionText, networkImage, priceText);
    }
    // Turns the failed id into its package-qualified resource name for the message. If two views
    // are missing, only the earlier one in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
