/*
 * Binds a row whose views are inflated straight into a caller's parent, so the parent itself
 * becomes the binding's root. inflate attaches the layout to the non-null parent and then runs
 * bind on that parent. bind finds the title, animation and icon views in that order and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class LottieRowBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller passed, not a fixed
   * layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ThemedTextView titleText;

  private LottieRowBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
      @NonNull ImageView iconView, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected explicitly, with the message "parent", before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to the parent, which is why bind
    // receives the parent rather than the return value.
    inflater.inflate(R.layout.lottie_row, parent);
    // getRoot will therefore return the caller's parent, which can also hold unrelated children.
    return bind(parent);
  }

  @NonNull
  public static LottieRowBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.row_title;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.row_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root is passed without a cast, so any View that contains these three IDs can serve as
      // the root.
      return new LottieRowBinding(rootView, animationView, iconView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
