package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * One collapsible trust-signal row (trust_signal_list_item, a merge layout): a header with icon, title and arrow above the collapsible content.
 */
public final class TrustSignalListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout content;

  private TrustSignalListItemBinding(@NonNull View rootView, @NonNull LinearLayout header, @NonNull ImageView titleImage, @NonNull TextView title, @NonNull ImageView image, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.header = header;
    this.titleImage = titleImage;
    this.title = title;
    this.image = image;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustSignalListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout: its views are added straight into parent, which becomes the root.
    inflater.inflate(R.layout.trust_signal_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TrustSignalListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trust_signal_list_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.trust_signal_list_title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.trust_signal_list_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trust_signal_list_arrow;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.trust_signal_list_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new TrustSignalListItemBinding(rootView, header, titleImage, title, image, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
