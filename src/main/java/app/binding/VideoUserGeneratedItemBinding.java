package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/** One user video of the video carousel: its preview image, merged into the parent view. */
public final class VideoUserGeneratedItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView inlineVideoFeedImageView;

  private VideoUserGeneratedItemBinding(@NonNull View rootView,
      @NonNull ImageView inlineVideoFeedImageView) {
    this.rootView = rootView;
    this.inlineVideoFeedImageView = inlineVideoFeedImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoUserGeneratedItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_user_generated_item, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoUserGeneratedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inline_video_feed_image_view;
      ImageView inlineVideoFeedImageView = ViewBindings.findChildViewById(rootView, id);
      if (inlineVideoFeedImageView == null) {
        break missingId;
      }

      return new VideoUserGeneratedItemBinding(rootView, inlineVideoFeedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
