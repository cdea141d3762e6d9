/*
 * Binds the image_text_row layout, a LinearLayout row, a ConstraintLayout container, three
 * ThemedTextViews and an AutoReleasableImageView, after inflating it straight into a required
 * parent. inflate attaches the content to parent and passes parent to bind, so the root held here
 * is the parent; bind then checks each of the six children in turn and throws on the first that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextRowBinding3 implements ViewBinding {
  /**
   * The parent given to inflate, or whatever view was passed to bind; no cast is applied, so any
   * View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ThemedTextView firstText;

  @NonNull
  public final AutoReleasableImageView photo;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final ThemedTextView secondText;

  @NonNull
  public final ThemedTextView thirdText;

  private ImageTextRowBinding3(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ThemedTextView firstText, @NonNull AutoReleasableImageView photo,
      @NonNull LinearLayout row, @NonNull ThemedTextView secondText,
      @NonNull ThemedTextView thirdText) {
    this.rootView = rootView;
    this.container = container;
    this.firstText = firstText;
    this.photo = photo;
    this.row = row;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since both inflating and
    // binding rely on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument form attaches the inflated content and returns
    // parent itself.
    View root = inflater.inflate(R.layout.image_text_row, parent);
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding3 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Checks run row, container, first_text, second_text, third_text, photo; for example, when
    // both container and photo are absent, the message names container because it comes first.
    missingId: {
      id = R.id.row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_text;
      ThemedTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      ThemedTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      ThemedTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.photo;
      AutoReleasableImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order above, and the three
      // ThemedTextView parameters share a type, so swapping two of them would still compile.
      return new ImageTextRowBinding3(rootView, container, firstText, photo, row, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
