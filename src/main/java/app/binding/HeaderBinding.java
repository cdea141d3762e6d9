package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * The media viewer's toolbar (layout media_viewer_header): title, explore and audio buttons. The
 * toolbar is the root; ShowroomAnimationBinding binds it as its included view.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ImageView exploreButton;

  @NonNull
  public final ImageView audioButton;

  private HeaderBinding(@NonNull Toolbar rootView, @NonNull ThemedTextView title,
      @NonNull ImageView exploreButton, @NonNull ImageView audioButton) {
    this.rootView = rootView;
    this.toolbar = rootView;
    this.title = title;
    this.exploreButton = exploreButton;
    this.audioButton = audioButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_viewer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.explore_button;
      ImageView exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = R.id.audio_button;
      ImageView audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      // The root must be the toolbar itself (ClassCastException otherwise).
      return new HeaderBinding((Toolbar) rootView, title, exploreButton, audioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
