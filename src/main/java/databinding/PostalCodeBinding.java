package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.view.RequestPostalCodeView;

/** The postal-code popup: a header image, the postal-code form and a dismiss button over them. */
public final class PostalCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetworkImageView headerImage;

  @NonNull
  public final RequestPostalCodeView form;

  @NonNull
  public final ImageView dismissButton;

  private PostalCodeBinding(@NonNull FrameLayout rootView, @NonNull NetworkImageView headerImage,
      @NonNull RequestPostalCodeView form, @NonNull ImageView dismissButton) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.form = form;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.postal_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostalCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_image;
      NetworkImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.form;
      RequestPostalCodeView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      return new PostalCodeBinding((FrameLayout) rootView, headerImage, form, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
