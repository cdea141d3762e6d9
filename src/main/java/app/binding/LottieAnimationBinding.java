/*
 * Binds the lottie_animation layout, a FrameLayout root holding one Lottie animation view, to
 * typed fields. Both inflate overloads inflate detached and pass the root to bind, which finds the
 * animation child or throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;

/** View binding for the Lottie animation frame. */
public final class LottieAnimationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  private LottieAnimationBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animation) {
    this.rootView = rootView;
    this.animation = animation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieAnimationBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // With a single lookup, a break can only mean the animation view is missing, so id always
    // names R.id.animation here.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException after the lookup
      // succeeds.
      return new LottieAnimationBinding((FrameLayout) rootView, animation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LottieAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload yields a detached view with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lottie_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
