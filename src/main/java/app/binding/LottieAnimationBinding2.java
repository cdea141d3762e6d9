/*
 * Binds a layout merged into a given parent, exposing a Lottie animation view and two themed text
 * views. inflate adds the children to the parent and binds against it. bind looks up title, then
 * the animation view, then subjtitle, and throws a NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class LottieAnimationBinding2 implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final LottieAnimationView animationView;

  /**
   * Found under R.id.lottie_animation_binding2_id_3, which is checked last.
   */
  @NonNull public final ThemedTextView subjtitle;

  @NonNull public final ThemedTextView title;

  private LottieAnimationBinding2(
      @NonNull View rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull ThemedTextView subjtitle,
      @NonNull ThemedTextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.subjtitle = subjtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieAnimationBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added straight to parent, which serves as the root.
    inflater.inflate(R.layout.lottie_animation2, parent, true);
    // The parent becomes the binding's root because the children were added straight to it.
    return bind(parent);
  }

  @NonNull
  public static LottieAnimationBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      // title is looked up first even though it is the constructor's last argument.
      id = R.id.lottie_animation_binding2_id;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.lottie_animation_binding2_id_2;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.lottie_animation_binding2_id_3;
      ThemedTextView subjtitle = ViewBindings.findChildViewById(rootView, id);
      if (subjtitle == null) {
        break missingId;
      }

      return new LottieAnimationBinding2(rootView, animationView, subjtitle, title);
    }
    // e.g. a missing animation view leaves id at R.id.lottie_animation_binding2_id_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
