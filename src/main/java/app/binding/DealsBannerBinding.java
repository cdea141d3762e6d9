package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.networkmedia.NetworkMediaView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A deals banner: background and header media, title, and the FAQ link shown when there is a deeplink; inflated into the banner view. */
public final class DealsBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkMediaView backgroundMedia;

  @NonNull
  public final NetworkMediaView headerMedia;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView faqLink;

  private DealsBannerBinding(@NonNull View rootView, @NonNull NetworkMediaView backgroundMedia, @NonNull NetworkMediaView headerMedia, @NonNull ThemedTextView title, @NonNull ThemedTextView faqLink) {
    this.rootView = rootView;
    this.backgroundMedia = backgroundMedia;
    this.headerMedia = headerMedia;
    this.title = title;
    this.faqLink = faqLink;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DealsBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.deals_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static DealsBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_media;
      NetworkMediaView backgroundMedia = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMedia == null) {
        break missingId;
      }

      id = R.id.header_media;
      NetworkMediaView headerMedia = ViewBindings.findChildViewById(rootView, id);
      if (headerMedia == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.faq_link;
      ThemedTextView faqLink = ViewBindings.findChildViewById(rootView, id);
      if (faqLink == null) {
        break missingId;
      }

      return new DealsBannerBinding(rootView, backgroundMedia, headerMedia, title, faqLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
