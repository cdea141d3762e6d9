/*
 * Holds typed references to the views of the cart progress layout, so callers don't have to look
 * them up again. inflate builds R.layout.cart_progress and hands the new root to bind. bind finds
 * each required child by id, stops at the first one that is absent and throws a
 * NullPointerException that names it. A successful bind yields a holder whose fields are all set
 * once in the constructor. The root must be a ConstraintLayout, and it also serves as
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.alnoro.AlnoRoRotatingView;
import com.dorrenia.wish.ui.bottomnav.CartIconView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.view.ArcProgressView;

public final class CartProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ArcProgressView arcProgressView;

  @NonNull
  public final CartIconView cartIconView;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child
   * view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AlnoRoRotatingView alnoRoView;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final PrimaryProgressBar secondaryProgressBar;

  private CartProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ArcProgressView arcProgressView,
      @NonNull CartIconView cartIconView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView countText, @NonNull TextView labelText,
      @NonNull AlnoRoRotatingView alnoRoView, @NonNull PrimaryProgressBar progressBar,
      @NonNull PrimaryProgressBar secondaryProgressBar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.arcProgressView = arcProgressView;
    this.cartIconView = cartIconView;
    this.contentLayout = contentLayout;
    this.countText = countText;
    this.labelText = labelText;
    this.alnoRoView = alnoRoView;
    this.progressBar = progressBar;
    this.secondaryProgressBar = secondaryProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent but without attaching, so the parent supplies layout params while the
   * attach is left to the flag. When attachToParent is true, parent must be non-null or addView
   * throws.
   */
  @NonNull
  public static CartProgressBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartProgressBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, so the
    // code after the block reports exactly the first missing view. For example, if animationView
    // and cartIconView are found but countText is not, id is R.id.cart_progress_binding_id_3 when
    // the block exits.
    missingId: {
      id = R.id.cart_progress_binding_id;
      // The generic lookup casts to the declared type, so a view with the right id but another
      // class throws ClassCastException instead of breaking out.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottom_nav_cart;
      CartIconView cartIconView = ViewBindings.findChildViewById(rootView, id);
      if (cartIconView == null) {
        break missingId;
      }

      id = R.id.cart_progress_binding_id_3;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.cart_progress_binding_id_4;
      AlnoRoRotatingView alnoRoView = ViewBindings.findChildViewById(rootView, id);
      if (alnoRoView == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a root that has those children but is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.progress_list_binding_id_2;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cart_progress_binding_id_5;
      PrimaryProgressBar secondaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = R.id.cart_progress_binding_id_6;
      ArcProgressView arcProgressView = ViewBindings.findChildViewById(rootView, id);
      if (arcProgressView == null) {
        break missingId;
      }

      id = R.id.cart_progress_binding_id_7;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field.
      return new CartProgressBinding((ConstraintLayout) rootView, animationView, arcProgressView,
          cartIconView, contentLayout, countText, labelText, alnoRoView, progressBar,
          secondaryProgressBar);
    }
    // getResourceName turns the numeric id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
