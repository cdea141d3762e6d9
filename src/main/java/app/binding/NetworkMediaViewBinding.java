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
import com.google.android.exoplayer2.ui.PlayerView;

/** The three ways NetworkMediaView shows a medium (an image, a Lottie animation or a video), one visible at a time; inflated into the view itself. */
public final class NetworkMediaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageAsset;

  @NonNull
  public final LottieAnimationView animationAsset;

  @NonNull
  public final PlayerView videoAsset;

  private NetworkMediaViewBinding(@NonNull View rootView, @NonNull ImageView imageAsset, @NonNull LottieAnimationView animationAsset, @NonNull PlayerView videoAsset) {
    this.rootView = rootView;
    this.imageAsset = imageAsset;
    this.animationAsset = animationAsset;
    this.videoAsset = videoAsset;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkMediaViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.network_media_view, parent);
    return bind(parent);
  }

  @NonNull
  public static NetworkMediaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_asset;
      ImageView imageAsset = ViewBindings.findChildViewById(rootView, id);
      if (imageAsset == null) {
        break missingId;
      }

      id = R.id.animation_asset;
      LottieAnimationView animationAsset = ViewBindings.findChildViewById(rootView, id);
      if (animationAsset == null) {
        break missingId;
      }

      id = R.id.video_asset;
      PlayerView videoAsset = ViewBindings.findChildViewById(rootView, id);
      if (videoAsset == null) {
        break missingId;
      }

      return new NetworkMediaViewBinding(rootView, imageAsset, animationAsset, videoAsset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
