package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDetailsCapsuleButton;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binds R.layout.browsed_video_module, the product video card of the browsed (compact) page: the
 * player with its loading spinner and pause overlay (play button, duration), the mute toggle, the
 * booster capsule and the product's image and title row. The views are inflated straight into the
 * given parent, so getRoot returns that parent.
 */
public final class ProductDetailsBinding3 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ProductDetailsCapsuleButton capsuleButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final Group viewPauseGroup;

  private ProductDetailsBinding3(@NonNull View root, @NonNull ProductDetailsCapsuleButton capsuleButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image4, @NonNull ProgressBar pbLoading,
      @NonNull PlayerView playerView, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull Group viewPauseGroup) {
    this.root = root;
    this.capsuleButton = capsuleButton;
    this.constraintLayout = constraintLayout;
    this.image1 = image1;
    this.image2 = image2;
    this.image4 = image4;
    this.pbLoading = pbLoading;
    this.playerView = playerView;
    this.text1 = text1;
    this.text2 = text2;
    this.viewPauseGroup = viewPauseGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProductDetailsBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.browsed_video_module, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductDetailsBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.capsule_button;
      ProductDetailsCapsuleButton capsuleButton = ViewBindings.findChildViewById(rootView, id);
      if (capsuleButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.view_pause_group;
      Group viewPauseGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewPauseGroup == null) {
        break missingId;
      }

      return new ProductDetailsBinding3(rootView, capsuleButton, constraintLayout, image1, image2,
          image4, pbLoading, playerView, text1, text2, viewPauseGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
