package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A tall inline feed banner: background image, title, subtitle and action text, inflated into the banner view. */
public final class TallInlineBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StaticNetworkImageView imageView;

  @NonNull
  public final ThemedTextView textViewTitle;

  @NonNull
  public final ThemedTextView textViewSubtitle;

  @NonNull
  public final ThemedTextView textViewAction;

  private TallInlineBannerBinding(@NonNull View rootView, @NonNull StaticNetworkImageView imageView, @NonNull ThemedTextView textViewTitle, @NonNull ThemedTextView textViewSubtitle, @NonNull ThemedTextView textViewAction) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewTitle = textViewTitle;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewAction = textViewAction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TallInlineBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tall_inline_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static TallInlineBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      StaticNetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      ThemedTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_subtitle;
      ThemedTextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_action;
      ThemedTextView textViewAction = ViewBindings.findChildViewById(rootView, id);
      if (textViewAction == null) {
        break missingId;
      }

      return new TallInlineBannerBinding(rootView, imageView, textViewTitle, textViewSubtitle, textViewAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
